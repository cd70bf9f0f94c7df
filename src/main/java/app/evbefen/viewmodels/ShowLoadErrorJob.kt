package app.evbefen.viewmodels

import app.evbefen.AppContext
import app.evbefen.i18n.Localizer
import svg.ToastPresenter

/**
 * `onError` — surface load failure to the user via a toast.
 */
open class ShowLoadErrorJob(private val cause: Exception) {
    open fun run() {
        // A null exception message becomes an empty string.
        val args = arrayOf<Any?>(cause.message ?: "")
        val context = AppContext.context
        var text = "Load failed: %s"
        // Without a context the raw template, "%s" included, is shown.
        if (context != null) {
            text = Localizer.translate(context, "Load failed: %s")
            try {
                // If the translated template doesn't fit the argument, the unformatted translation
                // is kept.
                text = String.format(text, *args)
            } catch (e: Exception) {
                // Keep the unformatted text.
            }
        }
        ToastPresenter.show(text)
    }
}
