/*
 * Keeps the device (access point) list that the UI shows and keeps it in step with the server and
 * the local store. refresh posts "app_list", sometimes with the stored list_ver cursor, and drops
 * replies that arrive after a newer refresh or a session change. It then saves the full list
 * locally, replaces the in-memory accessPoints and applies any "diff" part through applyDiff.
 * Every change goes through publishList, which derives the sorted items in apsFlow from
 * accessPoints. Rename and remove contact the server first and change local state only when the
 * server call succeeds.
 */
package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.models.APListDiff
import app.evbefen.models.Ap
import app.evbefen.models.DeviceSort
import app.evbefen.models.LocalAp
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import screens.AppContextHolder
import i18n.StringResolver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import svg.ToastKind
import svg.ToastPresenter
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

class ApListViewModel : ViewModel() {
    /**
     * Holds the items made by Ap.toItem, not Ap objects; only publishList writes it.
     */
    private val apsState = MutableStateFlow<List<Any?>>(emptyList<Any?>())
    val apsFlow: StateFlow<List<Any?>> = apsState.asStateFlow()
    /**
     * Its comparator orders the displayed list in publishList; the default is LAST_USED.
     */
    private val sortState = MutableStateFlow(DeviceSort.LAST_USED)
    val sortFlow: StateFlow<DeviceSort> = sortState.asStateFlow()
    private val busyState = MutableStateFlow(false)
    val busyFlow: StateFlow<Boolean> = busyState.asStateFlow()
    val refreshingFlow: StateFlow<Boolean> = MutableStateFlow(false).asStateFlow()
    /**
     * Master copy from which publishList builds every displayed list; refresh replaces its whole
     * contents, while applyDiff, renameDevice and removeDevice edit single entries.
     */
    private val accessPoints: MutableList<Ap> = Collections.synchronizedList(ArrayList<Ap>())

    // Incremented per refresh so that only the latest request updates state
    private var revision: Long = 0

    /**
     * The two coroutines run independently; loadApps calls refresh(false), so the first load may
     * send the stored list_ver cursor.
     */
    init {
        viewModelScope.launch {
            loadApps()
        }
        viewModelScope.launch {
            observeSession()
        }
    }

    /**
     * Returns with nothing changed when there is no safe id; otherwise it applies renames and
     * deletions to the store and memory, then publishes once.
     */
    private fun applyDiff(diff: APListDiff) {
        if ((CryptoMgr.getSafeId()) == null) {
            return
        }
        // Added devices are not merged here: any addition starts refresh(true), which skips the
        // cursor and fetches the full list after this call has already published.
        if ((diff.added.isNotEmpty())) {
            viewModelScope.launch {
                addedDevices()
            }
        }
        for (entry in diff.updated) {
            val nameEnc = entry.nameEnc
            // A decrypted name_enc wins; if nameEnc is absent or decNameWithAK returns null, the
            // plain entry.name is used.
            val name: String = (if (nameEnc != null) CryptoMgr.decNameWithAK(nameEnc) else null) ?: entry.name
            if (name.isEmpty()) {
                continue
            }
            // The store is written before memory, so a failed save leaves the shown name unchanged
            // and the entry is skipped.
            if (!(LocalFileMgr.updateApName(entry.id, name))) {
                Logger.error("[ApsVM] 推送裝置改名儲存失敗", "ApsVM")
                continue
            }
            val ap: Ap? = accessPoints.find { it.id == entry.id }
            if (ap == null) {
                continue
            }
            ap.name = name
        }
        for (id in diff.deleted) {
            // The device is locked before cleanup, even when the local delete then fails and the
            // entry stays listed.
            DeviceUnlockMgr.lock(id)
            if (!(LocalFileMgr.delAp(id))) {
                Logger.error("[ApsVM] 裝置本機清理失敗", "ApsVM")
                continue
            }
            DeviceUnlockMgr.removeUse(id)
            accessPoints.removeAll { it.id == id }
        }
        publishList()
    }

    private fun publishList() {
        // Expired unlock entries are cleared before getExpiryTime is read below.
        DeviceUnlockMgr.cleanupExpired()
        val displayList: List<Ap> = accessPoints.map { ap ->
            val safeId: String? = CryptoMgr.getSafeId()
            // copy leaves the stored Ap untouched; without a safe id, tsUsed is null for every
            // entry the comparator sees.
            ap.copy(tsUsed = if (safeId != null) DeviceUnlockMgr.lastUsed(ap.id, safeId) else null)
        }.sortedWith(sortState.value.comparator())
        apsState.value = displayList.map { ap -> ap.toItem(DeviceUnlockMgr.getExpiryTime(ap.id)) }
    }

    /**
     * Only DeleteOk counts as success; any other result, including null, shows an error and leaves
     * the list as it is.
     */
    suspend fun removeDevice(id: String) {
        val deleteResult: DeleteResult? = apDeleter.deleteAp(id, null, null)
        if (((deleteResult == DeleteOk))) {
            accessPoints.removeAll { it.id == id }
            publishList()
            // The message is resolved through StringResolver when a context exists, otherwise the
            // English literal is shown.
            ToastPresenter.show(AppContextHolder.context?.let { StringResolver.resolve(it, "Device removed") } ?: "Device removed", ToastKind.SUCCESS)
        } else {
            ToastPresenter.showError(AppContextHolder.context?.let { StringResolver.resolve(it, "Failed to remove device") } ?: "Failed to remove device")
        }
    }

    suspend fun refresh(ignoreVersion: Boolean) {
        // Without a safe id it returns before touching revision or the busy flag.
        val safeId: String = CryptoMgr.getSafeId() ?: return
        // Example: refresh A takes req 1, then refresh B takes req 2; A's reply fails the req
        // check below and is dropped, and A's finally leaves busy set because B is still running.
        revision += 1
        val req: Long = revision
        busyState.value = true
        try {
            val payload: MutableMap<String, Any?> = LinkedHashMap()
            val cachedAps: List<LocalAp> = LocalFileMgr.getAps()
            // With an empty cache, or any cached entry that needs a contract refresh, no list_ver
            // is sent.
            val canUseDiff: Boolean = if (((cachedAps.isEmpty()))) false else !cachedAps.any { it.requiresContractRefresh }
            if ((!ignoreVersion && canUseDiff)) {
                if (LocalFileMgr.getListVer("device") != null) {
                    payload["list_ver"] = LocalFileMgr.getListVer("device")!!
                }
            }
            // Captured before the request so cleanupInvalidIds can be given the revision and
            // session that were current when the request started.
            val safeOrchestrator = DeviceUnlockMgr.currentRevision()
            val sessionGen = DeviceUnlockMgr.sessionGeneration
            val result = API.post("app_list", payload)
            val errorResult = result.exceptionOrNull()
            // Drop the response if a newer refresh started or the session changed meanwhile
            if (req != revision || CryptoMgr.getSafeId() != safeId || sessionGen != DeviceUnlockMgr.sessionGeneration) return
            // A reply may carry a full list, a diff, both or neither; each part is handled on its
            // own.
            if (errorResult == null) {
                @Suppress("UNCHECKED_CAST")
                val map = result.getOrNull() as Map<String, Any?>
                @Suppress("UNCHECKED_CAST")
                val listArray = map["list"] as? List<Any>
                if (listArray != null) {
                    val currentSafeId: String = CryptoMgr.getSafeId() ?: return
                    val newList = Ap.fromAPIList(listArray)
                    // A null list means the reply was malformed; the store, the cursor and memory
                    // all stay as they were.
                    if (newList == null) {
                        Logger.error("[ApsVM] 拒絕格式錯誤的 app_list，保留本機裝置", "ApsVM")
                        ToastPresenter.showError(AppContextHolder.context?.let { StringResolver.resolve(it, "Failed to load devices") } ?: "Failed to load devices")
                        return
                    }
                    val locals = newList.map { ap ->
                        LocalAp.fromAp(ap, currentSafeId)
                    }
                    // The save comes first: if it fails, list_ver is not advanced, so the next
                    // refresh asks for the same changes again.
                    if (!LocalFileMgr.saveAllAps(locals)) {
                        Logger.error("[ApsVM] 裝置清單儲存失敗，保留游標與清單", "ApsVM")
                        ToastPresenter.showError(AppContextHolder.context?.let { StringResolver.resolve(it, "Failed to load devices") } ?: "Failed to load devices")
                        return
                    }
                    val listVer = map["list_ver"] as? String
                    if (listVer != null) {
                        LocalFileMgr.setListVer("device", listVer)
                    }
                    accessPoints.clear()
                    accessPoints.addAll(newList)
                    // A null result skips the cleanup of unlock data for unknown ids.
                    val bindingIds = Ap.bindingIDs(map, newList.map { it.id }.toSet())
                    if (bindingIds != null) {
                        DeviceUnlockMgr.cleanupInvalidIds(bindingIds, safeOrchestrator, sessionGen)
                    }
                    publishList()
                }
                // When both parts are present, the diff is applied on top of the list that was
                // just stored.
                @Suppress("UNCHECKED_CAST")
                val diffMap = map["diff"] as? Map<String, Any?>
                if (diffMap != null) {
                    val diff = APListDiff.parse(diffMap)
                    if (!diff.isEmpty()) {
                        applyDiff(diff)
                    }
                }
            } else {
                Logger.error("[ApsVM] 無法載入 Access Point：$errorResult", "ApsVM")
                ToastPresenter.showError(AppContextHolder.context?.let { StringResolver.resolve(it, "Failed to load devices") } ?: "Failed to load devices")
            }
        } finally {
            // Only the latest request clears busy, so an overlapping older one cannot hide a
            // running refresh.
            if (req == revision) busyState.value = false
        }
    }

    /**
     * Sends an encrypted name_enc when encryption works, otherwise the plain name. Memory changes
     * only after both the server and the local store accept the change; a device missing from
     * memory still gets the store update and the success toast.
     */
    suspend fun renameDevice(id: String, newName: String) {
        val enc = CryptoMgr.encNameWithAK(newName)
        val payload: MutableMap<String, Any> = mutableMapOf<String, Any>("id" to id)
        if (enc != null) payload["name_enc"] = enc else payload["name"] = newName
        val result = API.post("app_update", payload)
        val errorResult = result.exceptionOrNull()

        if (errorResult == null) {
            if (LocalFileMgr.updateApName(id, newName)) {
                accessPoints.find({ it.id == id }).let { it?.name = newName }
                publishList()
                ToastPresenter.show(AppContextHolder.context?.let { StringResolver.resolve(it, "Device renamed") } ?: "Device renamed", ToastKind.SUCCESS)
            } else {
                Logger.error("[ApsVM] 裝置改名儲存失敗", "ApsVM")
                ToastPresenter.showError(AppContextHolder.context?.let { StringResolver.resolve(it, "Failed to save") } ?: "Failed to save")
            }
        } else {
            Logger.error("[ApsVM] 無法更新 Access Point：${errorResult}", "ApsVM")
            ToastPresenter.showError(AppContextHolder.context?.let { StringResolver.resolve(it, "Failed to rename device") } ?: "Failed to rename device")
        }
    }

    private suspend fun loadApps() {
        refresh(false)
    }

    private suspend fun observeSession() {
    }

    private suspend fun addedDevices() {
        refresh(true)
    }

    companion object {
        @JvmField
        val apDeleter = ApDeleter()
    }
}
