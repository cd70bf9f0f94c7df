/*
 * Shows a toast reporting a failed delete, filling a localized template with the exception's
 * message when an app context is available.
 */
package app.evbefen.viewmodels

import screens.AppContextHolder
import strings.StringResolver
import svg.ToastPresenter

internal class DeleteErrorToastLambda(private val error: Exception) : Lambda3<Unit> {
    override suspend operator fun invoke(  )  {
        val context = AppContextHolder.context
        // Without a context the raw template is shown as it is, with the %s placeholder left
        // unfilled.
        var text = "Delete failed: %s"
        if ( context != null ) {
            text = StringResolver.resolve(
                      context
                    , "Delete failed: %s"
               )
            try {
                // A null message fills the placeholder with an empty string, and a localized
                // string that does not format leaves the resolved but unfilled text in place.
                text = text . format(    error . message ?: ""   )
            } catch ( e: Exception ) {
                // 格式化失敗時沿用未格式化的字串
            }
        }
        ToastPresenter.show(    text    )
    }
}
