package app.evbefen.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.NetworkPing
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavController
import r0.bridge
import url.StringResources

// The logs screen's top bar (AppContentLambda mode 0, TopAppBarLambda): its title, back button
// and the icons of its buttons.

/** The logs top bar's title, on one line as the first commit's bar titles (ui2/ScreenLambdas.kt). */
object TopBarSlots {
    val title: @Composable () -> Unit = { Text(StringResources.get("Logs"), overflow = TextOverflow.Ellipsis, maxLines = 1) }
}

/** The icons of the logs top bar's buttons: ping, copy all logs, clear. */
object TopBarComposables {
    val firstButtonContent: @Composable () -> Unit = { Icon(Icons.Filled.NetworkPing, null) }
    val secondButtonContent: @Composable () -> Unit = { Icon(Icons.Filled.ContentCopy, StringResources.get("Copy")) }
    val lastButtonContent: @Composable () -> Unit = { Icon(Icons.Filled.Delete, StringResources.get("Clear")) }
}

/** The logs top bar's navigation icon: back ([group] is the compiled lambda group's index). */
class NavControllerLambda(
    private val navController: NavController,
    @Suppress("unused") private val group: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.bridge {
        IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
    }
}

/** The send row's values (its spacing, 4 dp). */
object DebugReportDefaults {
    @JvmField val spacing: Float = 4f
}

/** The logs top bar's first button: the WebSocket test ping (SettingsActions' view-model form, kind 0). */
typealias ReportContextAction = app.evbefen.ui3.SettingsActions
