package app.evbefen.decrypt

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import url.StringResources

/** The decryption request card's icon buttons: approve (check mark) and reject (cross). */
object DecryptButtonIcons {
    @JvmField val approve: Any = app.evbefen.ui.composableLambdaOf { Icon(Icons.Filled.Check, StringResources.localized("Approve")) }
    @JvmField val reject: Any = app.evbefen.ui.composableLambdaOf { Icon(Icons.Filled.Close, StringResources.localized("Reject")) }
}
