/*
 * Carries out a factory reset for KeyRecoveryVM. When factoryResetFailed is set it only reruns the
 * local resetKeys step; otherwise it posts user_factory_reset and branches on the returned status:
 * key_reset runs resetKeys, need_verification stores the link and sets confirmedFlag, and a
 * missing or unknown status or a failed call shows a danger banner and keeps local data.
 * Cancellation is checked before any local change, and restoringFlag is cleared on every exit.
 */
package app.evbefen.viewmodels

import app.evbefen.passwordgen.BannerManager
import app.evbefen.services.API
import app.evbefen.services.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import url.StringResources

internal class FactoryResetCoroutine(private val viewModel: KeyRecoveryVM) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // 仍在執行時回 true；回 false 即停止後續處理
        val isActive = coroutineScope.coroutineContext[Job]?.let { job -> { job.isActive } } ?: { true }

        with(viewModel) {
            try {
                val localOnlyRetry = factoryResetFailed
                if (localOnlyRetry) {
                    // Checked first so that resetKeys is not run after cancellation.
                    if (!isActive()) return
                    Logger.warning("[KeyRecoveryVM] 重試工廠重設的本機收尾（不重送遠端重設）", "KeyRecoveryVM")
                    resetKeys()
                } else {
                    Logger.warning("[KeyRecoveryVM] 使用者發起工廠重設", "KeyRecoveryVM")
                    // The same check is handed to API.post as guard and tested again after the
                    // call returns, so a result that arrives after cancellation changes nothing.
                    val result = API.post(
                        "user_factory_reset",
                        emptyMap(),
                        guard = isActive
                    )
                    if (!isActive()) return
                    result.onSuccess { data ->
                        Logger.info("[KeyRecoveryVM] 工廠重設回應欄位：" + data.keys.joinToString(), "KeyRecoveryVM")
                        // A status that is absent or is not a String becomes null here and is
                        // treated as a failure, the same as an unrecognised value.
                        when (data["status"] as? String) {
                            null -> {
                                Logger.warning("[KeyRecoveryVM] 回應缺少有效狀態，保留本機資料", "KeyRecoveryVM")
                                BannerManager.showDanger(StringResources.get("Reset failed. Please try again."))
                            }
                            "key_reset" -> {
                                Logger.info("[KeyRecoveryVM] 立即重設成功，safe_id: $recoveryId", "KeyRecoveryVM")
                                resetKeys()
                            }
                            "need_verification" -> {
                                Logger.info("[KeyRecoveryVM] 工廠重設需要驗證", "KeyRecoveryVM")
                                val link = data["link"] as? String
                                if (!link.isNullOrBlank()) {
                                    Logger.info("[KeyRecoveryVM] 啟動驗證流程", "KeyRecoveryVM")
                                    resetLinkState.setValue(link)
                                    confirmedFlag.setValue(true)
                                } else {
                                    Logger.warning("[KeyRecoveryVM] 回應中缺少驗證連結", "KeyRecoveryVM")
                                    BannerManager.showDanger(StringResources.get("Verification link missing"))
                                }
                            }
                            else -> {
                                Logger.warning("[KeyRecoveryVM] 未知重設狀態，保留本機資料", "KeyRecoveryVM")
                                BannerManager.showDanger(StringResources.get("Reset failed. Please try again."))
                            }
                        }
                    }.onFailure {
                        Logger.error("[KeyRecoveryVM] 工廠重設失敗: $it", "KeyRecoveryVM")
                        BannerManager.showDanger(StringResources.get("Reset failed. Please try again."))
                    }
                }
            } finally {
                // Runs after normal completion, after the early returns on cancellation and after
                // exceptions, so the restoring state does not stay set.
                restoringFlag.setValue(false)
            }
        }
    }
}
