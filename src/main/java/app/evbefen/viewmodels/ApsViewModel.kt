package app.evbefen.viewmodels

import app.evbefen.models.Ap
import app.evbefen.services.API
import app.evbefen.services.BackAction
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// ------------------------------------------------
// Access Point 相關的 ViewModel
// ------------------------------------------------

class ApsViewModel : ViewModel() {

    // ------------------------------------------------
    // Access Point 管理
    // ------------------------------------------------

    suspend fun listAps(backAction: BackAction): Result<List<Ap>> {
        val result = API.post(
            path = "app_list",
            params = emptyMap(),
            guard = backAction,
            allowedByteKeys = setOf("*")
        )
        return result.mapCatching {
            // A response without a list, or one that fromAPIList rejects, fails the Result with
            // Malformed instead of giving an empty list.
            val list = (it as Map<*,*>)["list"] as? List<*> ?: throw API.APIErr.Malformed
            Ap.fromAPIList(list) ?: throw API.APIErr.Malformed
        }
    }

    internal suspend fun deleteAp(apId: String, conflictTmpId: String?, backAction: BackAction?): DeleteResult {
        val fields = mutableMapOf("id" to apId)
        // conflict_tmp_id is sent only when given, and only then are all server error codes
        // allowed.
        if (conflictTmpId != null)  {fields["conflict_tmp_id"] = conflictTmpId}
        val result = API.post(
            path = "app_del",
            params = fields,
            guard = backAction,
            allowedByteKeys = if (conflictTmpId != null) setOf("*") else setOf(),
        )
        // Local cleanup runs only after the server accepted the delete. The use record is removed
        // only after the local files are gone.
        if (result.getOrNull() != null) {
            DeviceUnlockMgr.lock(apId)
            if (!LocalFileMgr.delAp(apId)) {
                Logger.error("[ApsVM] 裝置本機清理失敗", tag = "ApsVM")
                return DeleteLocalFailed
            }
            DeviceUnlockMgr.removeUse(apId)
            return DeleteOk
        }
        val e = result.exceptionOrNull()
        Logger.error("無法刪除 Access Point：".let { "[ApsVM] $it" } + e, tag = "ApsVM")
        // Errors raised before the request left map to not_sent. Unlisted error types are reported
        // as unknown.
        return when (e) {
            is API.APIErr.Aborted -> DeleteAborted
            is API.APIErr.Server -> when (e.errCode) {
                "unknown" -> DeleteUnknown
                "app_credential_stale" -> DeleteStale
                else -> ServerError(e.errCode)
            }
            is API.APIErr.Handshake,
            is API.APIErr.Encoding,
            is API.APIErr.MissingKeys,
            is API.APIErr.ClockDrift -> ServerError("not_sent")
            else -> DeleteUnknown
        }
    }


    // ------------------------------------------------
    // The access points of the device page
    // ------------------------------------------------

    /** The access points of the last list fetch ([refreshDeviceList]); a scope change updates its entry in place. */
    val accessPoints: MutableList<Ap> = Collections.synchronizedList(ArrayList<Ap>())

    /** Counts the finished list fetches, so the device page redraws from the server after one. */
    val listFetches = MutableStateFlow(0)

    /** Fetches the list again (app_list) and replaces [accessPoints] with it; a failed fetch keeps the old list. */
    fun refreshDeviceList() {
        viewModelScope.launch {
            listAps { true }.onSuccess { fresh ->
                synchronized(accessPoints) {
                    accessPoints.clear()
                    accessPoints.addAll(fresh)
                }
                listFetches.value++
            }
        }
    }

    /** Sets the scopes access point [id] may use, null for all of them (app_update, see UpdateApScopeCoroutine). */
    suspend fun updateAp(id: String, allowedScopes: Set<String>?) = UpdateApScopeCoroutine(this, id, allowedScopes).run()
}
