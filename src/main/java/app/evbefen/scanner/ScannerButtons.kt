package app.evbefen.scanner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import url.StringResources

/** Button contents of the QR scanner page. */
object ScannerButtons {
    /** The grant button shown while the camera permission is missing. */
    val grantPermissionContent: @Composable RowScope.() -> Unit = {
        Text(StringResources.localized("Grant Permission"))
    }
}
