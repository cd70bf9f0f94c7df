/*
 * Shows a danger banner with the error message inserted into a localized load-failed text.
 */
package app.evbefen.viewmodels

import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui6.AppContextHolder
import url.StringResources

/**
 * 顯示載入失敗的錯誤訊息通知。
 */
internal class ShowLoadError(private val error: Exception) {

    operator fun invoke() {
        val args = arrayOf<Any?>(error.message ?: "")
        val context = AppContextHolder.context
        var text = "Load failed: %s"
        // Without a context, the raw template is shown with its placeholder. A null message
        // becomes an empty string.
        if (context != null) {
            text = StringResources.getString(context, "Load failed: %s")
            try {
                // If formatting fails, the localized template is kept unformatted.
                text = String.format(text, *args)
            } catch (e: Exception) {
                // 格式化失敗時保留未格式化的文字
            }
        }
        BannerManager.showDanger(text)
    }
}
