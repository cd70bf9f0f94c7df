package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ImportExport
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.ui.graphics.vector.ImageVector

// Icons of the 2FA import buttons (TwoFactorScreenContent, TextButtonContent), read as `X.INSTANCE()`:
// the compiled form's object instance, then its invoke.

/** "Choose from Photos": a QR image picked from the gallery. */
object PhotosIcon {
    val INSTANCE: PhotosIcon get() = this
    operator fun invoke(): ImageVector = Icons.Filled.PhotoLibrary
}

/** "Scan QR Code". */
object QrIcon {
    val INSTANCE: QrIcon get() = this
    operator fun invoke(): ImageVector = Icons.Filled.QrCodeScanner
}

/** "Import from Google Authenticator" (its otpauth-migration export). */
object GoogleIcon {
    val INSTANCE: GoogleIcon get() = this
    operator fun invoke(): ImageVector = Icons.Filled.ImportExport
}

// The same `X.INSTANCE` reads of the slot icons (SlotIcons.kt).
val SettingsIcon.INSTANCE: SettingsIcon get() = this
val EditIcon.INSTANCE: EditIcon get() = this
val LinkIcon.INSTANCE: LinkIcon get() = this
val SearchIcon.INSTANCE: SearchIcon get() = this
val TitleIcon.INSTANCE: TitleIcon get() = this
val ReplaceIcons.INSTANCE: ReplaceIcons get() = this
