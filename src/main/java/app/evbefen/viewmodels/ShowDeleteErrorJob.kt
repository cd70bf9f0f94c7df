/*
 * Shows a danger banner built from the exception's message and a localized delete-failure
 * template.
 */
package app.evbefen.viewmodels

import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui6.AppContextHolder
import url.StringResources

// 刪除失敗時以 banner 顯示錯誤訊息
class ShowDeleteErrorJob(private val error: Exception) {
    fun run() {
        val message = error.message ?: ""
        val context = AppContextHolder.context
        var text = "Delete failed: %s"
        // Without a context, the raw template is shown with its %s left unfilled; a null message
        // becomes an empty string.
        if (context != null) {
            text = StringResources.localize(context, "Delete failed: %s")
            try {
                text = String.format(text, message)
            } catch (e: Exception) {
                // 格式化失敗時沿用未格式化的文字
            }
        }
        BannerManager.showDanger(text)
    }
}
