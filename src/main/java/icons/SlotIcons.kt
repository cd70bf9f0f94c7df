package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tag
import androidx.compose.material.icons.filled.Title
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

// Icons of the shared slot lambdas (ComposableSlotLambdas, PluginComposables): each is read as
// `X()` or as `X.icon`.

open class SlotIcon(private val image: () -> ImageVector) {
    val icon: ImageVector get() = image()
    operator fun invoke(): ImageVector = icon
    fun vector(): ImageVector = icon
}

object SettingsIcon : SlotIcon({ Icons.Filled.Settings }) {
    /** The main menu's own drawing of this icon, built on first use. */
    var cached: ImageVector? = null
}

object CloseIcon : SlotIcon({ Icons.Filled.Close })

object EditIcon : SlotIcon({ Icons.Filled.Edit })

object LinkIcon : SlotIcon({ Icons.Filled.Link })

object SearchIcon : SlotIcon({ Icons.Filled.Search })

object TitleIcon : SlotIcon({ Icons.Filled.Title })

object TagIcon : SlotIcon({ Icons.Filled.Tag })

/** The warning sign of the "unsaved changes" and "updated on another device" notices. */
object ReplaceIcons : SlotIcon({ Icons.Filled.Warning })

/** Back arrow of the plugin list's top bar. */
object IconTwo {
    val icon: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
}

/** Reload of the plugin list's top bar. */
object IconThree {
    val icon: ImageVector get() = Icons.Filled.Refresh
}

/** The main menu's Tags icon, built on first use (MainMenuContent). */
object LabelIcon {
    var cached: ImageVector? = null
}

/** The main menu's Profile icon. */
object ProfileIcon {
    fun get(): ImageVector = androidx.compose.material.icons.Icons.Filled.Person
}

/** The main menu's Scan QR Code icon. */
object QrCodeIcon {
    fun get(): ImageVector = androidx.compose.material.icons.Icons.Filled.QrCode
}
