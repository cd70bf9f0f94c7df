package app.evbefen.cards

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** The password card's fixed slot contents. */
object PasswordCardComposables {
    /** The trailing button of the password row: copy (its caller passes the copy handler). */
    val trailingButtonContent: @Composable () -> Unit = {
        Icon(Icons.Filled.ContentCopy, contentDescription = null)
    }
}
