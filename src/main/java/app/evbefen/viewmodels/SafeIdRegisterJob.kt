package app.evbefen.viewmodels

import app.evbefen.passwordgen.BannerManager
import app.evbefen.screens.AppState
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.EncKeySource
import app.evbefen.services.KeyStage
import app.evbefen.services.Logger
import app.evbefen.ui6.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import url.StringResources

/**
 * The Safe ID picker's save (NicknameCheckAction): asks `user_reg_req` again, now with the chosen
 * [safeId], the [nickname] and the verified [alias]. On success this device's temporary keys
 * become the user's keys for that Safe ID and the login state is refreshed; an expired
 * verification resets the picker. Save shows busy until the reply.
 */
internal fun SafeIdLoadJob(
    viewModel: SharePickerViewModel,
    safeId: Int,
    nickname: String,
    alias: String,
): suspend CoroutineScope.() -> Unit = {
    viewModel.busyState.value = true
    try {
        val result = API.post(
            "user_reg_req",
            mapOf("safe_id" to safeId.toString(), "nickname" to nickname, "alias" to alias),
        )
        val error = result.exceptionOrNull()
        if (error == null) {
            if (CryptoMgr.commitUserKeys(KeyStage(safeId.toString(), nickname, EncKeySource.Tmp, true))) {
                AppState.refreshLoginState()
            } else {
                Logger.error("[SelectSafeIDVM] 身分與金鑰提交失敗", tag = "SelectSafeIDVM")
                val context = AppContextHolder.context
                BannerManager.showDanger(
                    if (context != null) StringResources.localized(context, "Login failed. Please try again.")
                    else "Login failed. Please try again."
                )
            }
        } else if (!viewModel.handleExpiredError(error)) {
            Logger.error("[SelectSafeIDVM] 無法註冊識別碼：$error", tag = "SelectSafeIDVM")
        }
    } finally {
        viewModel.busyState.value = false
        viewModel.loadingState.value = false
    }
}
