/*
 * Wraps two access-point calls to the API. Listing parses the "list" field of the response into Ap
 * models. Deletion posts the id, plus a conflict temp id when one is given. On success it clears
 * the local file, use record and unlock state for that id, and it maps each failure to a
 * DeleteOutcome the caller can branch on.
 */
package app.evbefen.viewmodels

import app.evbefen.lambdas.DispatchLambda
import app.evbefen.models.Ap
import app.evbefen.services.API
import app.evbefen.services.API.APIErr
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger

class ApRepository {
    suspend fun listAps(dispatch: DispatchLambda): Result<List<Ap>> =
        API.post("app_list", mapOf(), guard = dispatch, allowedByteKeys = setOf("*")).mapCatching { payload ->
            val listJson = payload["list"] as? List<*> ?: throw APIErr.Malformed
            // A missing or non-list "list" field, or a list that Ap.fromAPIList turns into null,
            // both end as APIErr.Malformed inside the failed Result.
            Ap.fromAPIList(listJson) ?: throw APIErr.Malformed
        }

    suspend fun deleteAp(id: String, conflictTmpId: String?, dispatch: DispatchLambda): DeleteOutcome {
        val isExisting = conflictTmpId != null
        val payload = buildMap<String, Any?> {
            put("id", id)
            conflictTmpId?.let { put("conflict_tmp_id", it) }
        }
        // Byte keys in the response are accepted only when a conflict temp id was sent; otherwise
        // the whitelist is empty.
        val bodyWhitelist: Set<String> = if (isExisting) setOf("*") else setOf()
        // Clock drift, handshake, encoding and missing-key errors all map to
        // ServerError("not_sent"), and a server code "app_credential_stale" becomes Stale.
        return API.post("app_del", payload, guard = dispatch, allowedByteKeys = bodyWhitelist).fold(
            onSuccess = {
                LocalFileMgr.delAp(id)
                DeviceUnlockMgr.removeUse(id)
                DeviceUnlockMgr.lock(id)
                DeleteOutcome.Ok
            },
            onFailure = { error ->
                Logger.error("[ApsVM] 無法刪除 Access Point：$error", "ApsVM")
                when (error) {
                    is APIErr.Aborted -> DeleteOutcome.Aborted
                    is APIErr.ClockDrift,
                    is APIErr.Handshake,
                    is APIErr.Encoding,
                    is APIErr.MissingKeys -> DeleteOutcome.ServerError("not_sent")
                    is APIErr.Server -> when (error.errCode) {
                        "app_credential_stale" -> DeleteOutcome.Stale
                        "unknown" -> DeleteOutcome.UnknownFailure
                        else -> DeleteOutcome.ServerError(error.errCode)
                    }
                    else -> DeleteOutcome.UnknownFailure
                }
            },
        )
    }
}
