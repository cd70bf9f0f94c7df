package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tag
import androidx.compose.material.icons.filled.Title
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

// Icons of the shared slot lambdas (ComposableSlotLambdas, PluginComposables): each is read as
// `X()` or as `X.icon`.

object SettingsIcon {
    val icon: ImageVector get() = Icons.Filled.Settings
    operator fun invoke(): ImageVector = icon
}

object CloseIcon {
    val icon: ImageVector get() = Icons.Filled.Close
    operator fun invoke(): ImageVector = icon
}

object EditIcon {
    val icon: ImageVector get() = Icons.Filled.Edit
    operator fun invoke(): ImageVector = icon
}

object LinkIcon {
    val icon: ImageVector get() = Icons.Filled.Link
    operator fun invoke(): ImageVector = icon
}

object SearchIcon {
    val icon: ImageVector get() = Icons.Filled.Search
    operator fun invoke(): ImageVector = icon
}

object TitleIcon {
    val icon: ImageVector get() = Icons.Filled.Title
    operator fun invoke(): ImageVector = icon
}

object TagIcon {
    val icon: ImageVector get() = Icons.Filled.Tag
    operator fun invoke(): ImageVector = icon
}

/** The warning sign of the "unsaved changes" and "updated on another device" notices. */
object ReplaceIcons {
    val icon: ImageVector get() = Icons.Filled.Warning
    operator fun invoke(): ImageVector = icon
}

/** Back arrow of the plugin list's top bar. */
object IconTwo {
    val icon: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
}

/** Reload of the plugin list's top bar. */
object IconThree {
    val icon: ImageVector get() = Icons.Filled.Refresh
}
