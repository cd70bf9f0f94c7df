package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon-only button of the 2FA import (TextButtonContent 4), read as `CopyIcons.INSTANCE()`. */
object CopyIcons {
    val INSTANCE: CopyIcons get() = this
    operator fun invoke(): ImageVector = Icons.Filled.ContentCopy
}
