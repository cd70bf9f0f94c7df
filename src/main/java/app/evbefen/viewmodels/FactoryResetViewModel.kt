/*
 * Performs a factory reset as a confirm action: it resets local app state, then promotes the
 * temporary keys to user keys, and reports completion through resetCompletedFlow only if AppState
 * says the user is logged in afterwards. If a step fails, it sets a translated error message. When
 * there is no context, it uses the English text instead.
 */
package app.evbefen.viewmodels

import app.evbefen.AppContext
import app.evbefen.screens.AppState
import app.evbefen.i18n.Localizer
import app.evbefen.services.CryptoMgr
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class FactoryResetViewModel : ConfirmActionViewModel("user_factory_reset") {
    private val _resetCompleted = MutableStateFlow(false)
    val resetCompletedFlow = _resetCompleted.asStateFlow()

    /** Nickname used when promoting the keys; falls back to the stored
     *  nickname, then to "User". */
    var userName: String? = null

    override suspend fun requestCode(nickname: String): Boolean {
        // This nickname is read before the reset runs. For example, with userName null and no
        // stored nickname, "User" is passed as the second argument to promoteTmpKeysToUserKeys.
        val preserved = userName ?: CryptoMgr.getNickname() ?: "User"
        if (!AppState.resetLocalState(nickname)) {
            val context = AppContext.context
            _errorMessage.value = if (context != null) {
                Localizer.translate(context, "Reset failed. Please try again.")
            } else {
                "Reset failed. Please try again."
            }
            return false
        }
        if (!CryptoMgr.promoteTmpKeysToUserKeys(nickname, preserved)) {
            val context = AppContext.context
            _errorMessage.value = if (context != null) {
                Localizer.translate(context, "Reset failed. Please try again.")
            } else {
                "Reset failed. Please try again."
            }
            return false
        }
        // The method returns true once both steps succeed, even when the user is not logged in. In
        // that case resetCompleted stays false and the error message is the only signal.
        if (AppState.loggedIn.value) {
            _resetCompleted.value = true
        } else {
            val context = AppContext.context
            _errorMessage.value = if (context != null) {
                Localizer.translate(context, "Encryption keys are not ready. Please restart the app.")
            } else {
                "Encryption keys are not ready. Please restart the app."
            }
        }
        return true
    }

}
