/*
 * Shows a danger banner with the error message put into a localized "Failed: %s" template. A null
 * message becomes an empty string, and without a context the raw template is shown.
 */
package app.evbefen.viewmodels

import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui6.AppContextHolder
import url.StringResources

private fun showFailureToast(error: Exception) {
    val args = arrayOf<Any>(error.message ?: "")
    val context = AppContextHolder.context
    var text = "Failed: %s"
    if (context != null) {
        text = StringResources.localized(context, "Failed: %s")
        try {
            text = String.format(text, *args)
        } catch (e: Exception) {
            // Keep the unformatted text when the arguments don't fit.
        }
    }
    BannerManager.showDanger(text)
}
