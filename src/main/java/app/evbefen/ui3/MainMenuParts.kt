package app.evbefen.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Feed
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import r0.bridge
import url.StringResources

// The parts the main menu (MainMenuContent kind 0) calls with an explicit composer.

object MenuItems {
    /** The menu's top row: its close button. */
    fun header(onClose: Function0<*>, composer: Composer, changed: Int) = composer.bridge {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            IconButton(onClick = { onClose() }) { Icon(Icons.Filled.Close, contentDescription = null) }
        }
    }

    /**
     * A menu row: [icon] in [tint], [label], and [badge] when above zero; a tap runs [onClick]. A set
     * bit of [defaults] keeps that parameter's default (bit 2 no badge, bit 3 the content colour).
     */
    fun item(
        icon: ImageVector, label: String, badge: Int, tint: Any?, secondColor: Long, onClick: Function0<*>,
        composer: Composer, changed: Int, defaults: Int,
    ) = composer.bridge {
        Row(
            Modifier.fillMaxWidth().clickable { onClick() }.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, contentDescription = null, tint = if (defaults and 8 != 0) LocalContentColor.current else tint as Color)
            Spacer(Modifier.width(12.dp))
            Text(label, Modifier.weight(1f))
            if (defaults and 4 == 0 && badge > 0) Badge { Text("$badge") }
        }
    }
}

/** A menu row's tap: closes the menu, then opens [kind]'s page (0 scan, 1 profile, 2 tags, 3 settings). */
class MenuItemClick(private val onClose: Function0<*>, private val navController: NavController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        onClose()
        navController.navigate(listOf("qr_scanner", "profile", "tags", "settings")[kind])
    }
}

/** The menu's footer: the way to feedback. */
object FooterContent {
    val content: @Composable () -> Unit = {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.AutoMirrored.Filled.Feed, contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Text(StringResources.localized("Feedback"))
        }
    }
}
