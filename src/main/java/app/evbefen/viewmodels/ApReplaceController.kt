/*
 * Replaces an old AP with a newly scanned one. startLocating loads the device list, keeps the
 * first row of type "ap" whose appTag and encPk match the scan, stores it in pendingBinding and
 * waits in CONFIRMING. confirmReplace checks the scan info again, deletes the old AP through
 * ApsViewModel, then hands off to pairAndRequest, which checks once more and calls replaceRemote.
 * The AtomicReference state gates each entry point with compareAndSet, and any move to DONE makes
 * isActive false for the long calls that receive it. Results go to onState unless config.cancelled
 * is set.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import java.util.concurrent.atomic.AtomicReference

/**
 * AP 替换流程狀態機.
 *
 * 階段:
 *   IDLE ─(startLocating)→ LOCATING ─(找到相符 AP)→ CONFIRMING ─(confirmReplace)→ REPLACING ─(刪除舊 AP + 配對)→ DONE
 *   可重試的配對失敗進 PAIR_RETRYABLE.
 */
internal class ApReplaceController(
    private val backend: BackendType,
    internal val config: BackendConfig,
    private val onConfirmed: ResumeFlagSetter,
    private val replaceRemote: ScanPairSuspend,
    private val onState: QrErrorHandler,
) {
    /**
     * Written by startLocating from the matched row and read by confirmReplace; if it is still
     * null there, the flow ends as ROW_NOT_FOUND.
     */
    internal var pendingBinding: AppMatchCriteria? = null
    internal val state = AtomicReference(ControllerState.IDLE)

    /**
     * Handed to backend calls so they can stop once the flow has ended; PAIR_RETRYABLE still
     * counts as active.
     */
    private val isActive: () -> Boolean = { state.get() != ControllerState.DONE }

    fun cancel() {
        finish(PairingCancelled)
    }

    private fun emit(result: PairingResult) {
        // Once cancelled, nothing is reported, but state changes still happen.
        if (config.cancelled) return
        onState(result)
    }

    internal fun finish(result: PairingResult) {
        // State is set before reporting, so a listener reacting to the result already sees DONE.
        state.set(ControllerState.DONE)
        emit(result)
    }

    /** RETRYABLE 時進 PAIR_RETRYABLE, 其餘進 DONE, 並回報 PairingFailedState. */
    private fun failWith(reason: PairFailReason) {
        // Only RETRYABLE leaves the flow open; QR_EXPIRED or CONFLICT_AGAIN, for example, end it
        // in DONE.
        val next = if (reason == PairFailReason.RETRYABLE) ControllerState.PAIR_RETRYABLE else ControllerState.DONE
        // A cancel that already finished the flow is not overwritten.
        if (state.getAndUpdate { if (it == ControllerState.DONE) it else next } == ControllerState.DONE) return
        emit(PairingFailedState(reason))
    }

    internal suspend fun pairAndRequest(criteria: AppMatchCriteria) {
        emit(PairingBusy)
        // 再取一次 AppScanInfo, 驗 pending 仍相符.
        val apServerResult = (backend as BackendImpl).fetchAppScanInfo(config.appId, isActive)
        // An Aborted error, or a flow already ended meanwhile, is treated as a cancel rather than
        // a failure.
        if (!isActive() || apServerResult.exceptionOrNull() is API.APIErr.Aborted) {
            cancel()
            return
        }
        // onFailure reports the failure, then getOrNull yields null and the method returns without
        // pairing.
        val apInfoResult = apServerResult.onFailure { err ->
            // 已過期的 errCode 用 QR_EXPIRED 文案, 連線 / 其他錯誤用泛用 RETRYABLE.
            val isExpired = (err as? API.APIErr.Server)?.errCode in ExpiredTmpIdErrors.expiredTmpErrors
            failWith(if (isExpired) PairFailReason.QR_EXPIRED else PairFailReason.RETRYABLE)
        }.getOrNull() ?: return
        // A scan that no longer matches the AP chosen at locate time is reported as an expired QR.
        if (!criteria.matches(apInfoResult)) {
            failWith(PairFailReason.QR_EXPIRED)
            return
        }
        // Success ends the flow with PairingUnknown, while a conflict or QR error goes through
        // failWith.
        when (val outcome = replaceRemote(apInfoResult, isActive)) {
            PairSucceededOutcome -> finish(PairingUnknown)
            PairConflict -> failWith(PairFailReason.CONFLICT_AGAIN)
            is QrErrored -> failWith(if (outcome.expired) PairFailReason.QR_EXPIRED else PairFailReason.RETRYABLE)
            PairAbortedOutcome -> cancel()
        }
    }

    // 以清單確認舊 AP 已不在 server, 再清除本機資料.
    private suspend fun deleteOld(criteria: AppMatchCriteria): Boolean? {
        // Returns null when cancelled and false when the flow was finished with a failure; true
        // only after local cleanup, and only true lets the caller go on.
        val deleteResult = (backend as BackendImpl).runSync(isActive)
        if (!isActive() || deleteResult.exceptionOrNull() is API.APIErr.Aborted) {
            cancel()
            return null
        }
        // 清單取得失敗視為 DELETE_UNCERTAIN; 清單只看 row 是否還存在.
        val listResult = deleteResult
        val freshList = listResult.getOrNull()
        if (freshList == null) {
            finish(FailedState(FailureReason.DELETE_UNCERTAIN))
            return false
        }
        // The old AP id still appearing in the fresh list means the delete did not take effect.
        if (freshList.any { it.id == criteria.apId }) {
            finish(FailedState(FailureReason.DELETE_FAILED))
            return false
        }
        // 本機清除.
        LocalFileMgr.delAp(criteria.apId)
        DeviceUnlockMgr.removeUse(criteria.apId)
        DeviceUnlockMgr.lock(criteria.apId)
        return true
    }

    // 從目前 backend 找到與 AppScanInfo 相符 (ap_tag+enc. key) 的 ap 後進 CONFIRMING; 多筆時取第一筆.
    suspend fun startLocating(oid: API.AppScanInfo) {
        // A second call, or a call after cancel, finds the state not IDLE and does nothing.
        if (!state.compareAndSet(ControllerState.IDLE, ControllerState.LOCATING)) return
        emit(PairingSuccess2)
        val snapResult = (backend as BackendImpl).runSync(isActive)
        if (!isActive()) {
            cancel()
            return
        }
        val exc = snapResult.exceptionOrNull()
        if (exc != null) {
            Logger.warning("[ApReplace] 載入完整裝置清單失敗：$exc", "ApReplace")
            finish(FailedState(FailureReason.LIST_FAILED))
            return
        }
        // getOrThrow cannot throw here because the exception was checked as null above.
        val matched = snapResult.getOrThrow().filter {
            it.type == "ap" &&
                it.appTag == oid.appTag &&
                it.encPk.contentEquals(oid.clientEncPk)
        }
        // If two rows match, the one earlier in the list is the one replaced.
        val targetApRow = matched.firstOrNull()
        if (targetApRow == null) {
            finish(FailedState(FailureReason.ROW_NOT_FOUND))
            return
        }
        pendingBinding = AppMatchCriteria(targetApRow.id, targetApRow.name, oid.appTag, oid.clientEncPk)
        // If cancel set DONE during the steps above, this fails and no Confirming is reported.
        if (!state.compareAndSet(ControllerState.LOCATING, ControllerState.CONFIRMING)) return
        emit(Confirming(targetApRow.name))
    }

    // 使用者確認後: 刪除舊 AP 並重新配對.
    suspend fun confirmReplace() {
        // Only one confirmation proceeds; repeated calls find REPLACING and return.
        if (!state.compareAndSet(ControllerState.CONFIRMING, ControllerState.REPLACING)) return
        val criteria = pendingBinding ?: run {
            finish(FailedState(FailureReason.ROW_NOT_FOUND))
            return
        }
        emit(PairingBusy)
        // 再驗 AppScanInfo 仍與 pending 相符, 再刪除舊 AP.
        val apInfoResult = (backend as BackendImpl).fetchAppScanInfo(config.appId, isActive)
        if (!isActive() || apInfoResult.exceptionOrNull() is API.APIErr.Aborted) {
            cancel()
            return
        }
        val apInfoOpt = apInfoResult.getOrNull()
        // Any fetch failure other than Aborted ends here as QR_EXPIRED, unlike pairAndRequest,
        // which tells expired and retryable errors apart.
        if (apInfoOpt == null || !criteria.matches(apInfoOpt)) {
            finish(FailedState(FailureReason.QR_EXPIRED))
            return
        }
        // Runs only after the rematch succeeds and before anything is deleted.
        onConfirmed()
        when (val deleteResult = ApsViewModel().deleteAp(criteria.apId, config.appId, isActive)) {
            // Both this and DeleteLocalFailed fall through to pairing.
            DeleteOk -> Unit
            // Deleted on the server; only this device's leftovers of the old AP remain.
            DeleteLocalFailed -> Unit
            // Pairing continues only when deleteOld returns true.
            DeleteUnknown -> {
                // 結果不明: 以清單確認舊 AP 是否仍在.
                if (deleteOld(criteria) != true) return
            }
            DeleteAborted -> {
                cancel()
                return
            }
            DeleteStale -> {
                finish(FailedState(FailureReason.STALE))
                return
            }
            is DeleteServerError -> {
                Logger.warning("[ApReplace] 刪除被伺服器拒絕：${deleteResult.code}", "ApReplace")
                finish(FailedState(FailureReason.DELETE_FAILED))
                return
            }
        }
        pairAndRequest(criteria)
    }
}
