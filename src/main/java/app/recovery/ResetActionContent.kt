/*
 * Defines reusable composable content for the secure-storage reset flow: a scan label, a link
 * icon, a reset label and the deletion warning. All text passes through localization.
 */
package app.recovery

import androidx.compose.runtime.Composable
import icons.LinkIcon
import r0.ButtonHost
import r0.Text
import url.StringResources

fun interface ResetActionContent {
    @Composable
    fun Content()

    companion object {
        val SCAN_QR_CODE =
            ResetActionContent { Text(StringResources.localized("Scan QR Code")) }

        val DEFAULT_ICON =
            ResetActionContent {
                ButtonHost.Icon(
                    LinkIcon.vector(),
                    null,
                )
            }

        val RESET_STORAGE =
            ResetActionContent { Text(StringResources.localized("Reset secure storage")) }

        val DELETE_DATA_WARNING =
            ResetActionContent {
                Text(StringResources.localized("This permanently deletes the sign-in data and encryption keys stored on this device. Your account is not deleted, but you will need to sign in and recover your encryption key again."))
            }
    }
}
