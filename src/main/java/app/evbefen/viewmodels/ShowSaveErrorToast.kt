/*
 * Builds a localized "Save failed" message from the exception's message, using an empty string
 * when that is null, and shows it as a danger banner.
 */
package app.evbefen.viewmodels

import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui6.AppContextHolder
import url.StringResources

class ShowSaveErrorToast(
    private val exception: Exception
) {
    operator fun invoke() {
        // A null message becomes an empty string, so the banner reads "Save failed: " with no
        // detail.
        val message = exception.message ?: ""
        val context = AppContextHolder.context
        // Without a context, the untranslated template is formatted.
        var text = "Save failed: %s"
        if (context != null) {
            text = StringResources.get(context, "Save failed: %s")
            try {
                text = String.format(text, message)
            } catch (e: Exception) {
                // 翻譯字串格式有誤時保留未格式化的文字
            }
        } else {
            text = String.format(text, message)
        }
        BannerManager.showDanger(text)
    }
}
