/*
 * Shows a toast for a failed save, putting the exception message into a translated pattern when an
 * app context is available.
 */
package app.evbefen.viewmodels

import app.evbefen.i18n.StringResolver
import screens.AppContextHolder
import svg.ToastPresenter

/**
 * 儲存失敗 toast 提示 Job。
 */
class SaveFailureToastJob(private val error: Exception) {

    fun run() {
        // A null exception message is shown as an empty string.
        val args = arrayOf(error.message ?: "")
        val context = AppContextHolder.context
        var text = "Save failed: %s"
        // With no context, the untranslated pattern is formatted.
        if (context != null) {
            text = StringResolver.resolve(context, "Save failed: %s")
            // If the translated pattern does not match the argument, the toast shows the
            // unformatted translation.
            try {
                text = String.format(text, *args)
            } catch (e: Exception) {
                // 格式化失敗時沿用未格式化的字串
            }
        } else {
            text = String.format(text, *args)
        }
        ToastPresenter.show(text)
    }
}
