/*
 * Holds one shared ButtonScope composable that shows the localized "Resend Code" text as button
 * content.
 */
package app.evbefen.ui7

import androidx.compose.runtime.Composable
import layout.ButtonScope
import material.Text
import url.StringResources

object ResendCodeButtonContent {

    @JvmField
    val RESEND_CODE_CONTENT: @Composable ButtonScope.() -> Unit = {
        Text(StringResources.localized("Resend Code"))
    }
}
