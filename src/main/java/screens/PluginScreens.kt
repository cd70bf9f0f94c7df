/*
 * Lists plugins and renders the pieces of that list. PluginNavHost collects the plugin list and
 * loading state from the shared plugin repository object and asks it to load once on entry. It
 * hands both values to PluginNavHostContent, under a top bar that receives the navigation
 * controller and a coroutine scope. EmptyPluginsState is the empty placeholder and PluginItem is
 * the tappable row. isValidCredentials is a standalone check on a password and two string lists.
 */
package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.evbefen.models.Plugin
import app.evbefen.ui2.ComposeLambda
import icons.emptyPluginsPainter
import localization.StringResolver
import app.evbefen.viewmodels.PluginRepository as PluginsVM
import app.evbefen.viewmodels.loadPlugins
import app.evbefen.viewmodels.loadingFlow
import app.evbefen.viewmodels.pluginsFlow

@Composable
fun PluginNavHost(navController: NavHostController) {
    // Both values come from flows on a single shared object rather than a per-screen view model,
    // so each composition of this screen reads the same list.
    val pluginsList by PluginsVM.pluginsFlow.collectAsState()
    val loadingState by PluginsVM.loadingFlow.collectAsState()
    val scope = rememberCoroutineScope()

    // Because it is keyed on Unit, the load runs once each time this composable enters composition
    // and is not repeated on recomposition.
    LaunchedEffect(Unit) { PluginsVM.loadPlugins(false) }

    // The scaffold's inner padding is passed down so the list content is laid out below the top
    // bar.
    Scaffold(
        topBar = {
            ComposeLambda(
                navController = navController,
                scope = scope
            )
        },
        content = { pad ->
            PluginNavHostContent(
                pad = pad,
                loadingState = loadingState,
                pluginsList = pluginsList,
                navController = navController
            )
        }
    )
}

/**
 * Shows a centered icon, title and hint when there are no plugins. Both texts go through
 * StringResolver.resolve with the English wording as the lookup argument.
 */
@Composable
fun EmptyPluginsState() {
    val boxModifier = Modifier.fillMaxSize()
    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.Center
    ) {
        val columnModifier = Modifier.padding(32.dp)
        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is decorative, so it has no content description. Its tint is faded to 30
            // percent alpha so it stays visually behind the text.
            Icon(
                imageVector = emptyPluginsPainter(),
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = StringResolver.resolve("No plugins available"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The hint uses 60 percent alpha, against the title's full color, so it reads as
            // secondary.
            Text(
                text = StringResolver.resolve("Plugins will appear here once they are registered with your account"),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Shows one plugin as a full-width rounded card. The clickable modifier is on the card itself, so
 * a tap anywhere on it calls onClick. PluginItemContent supplies the inner layout.
 */
@Composable
fun PluginItem(plugin: Plugin, onClick: () -> Unit) {
    val cardModifier = Modifier.fillMaxWidth(1f)
    Card(
        modifier = cardModifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        ),
        elevation = CardDefaults.cardElevation(2.dp)
    ) {
        PluginItemContent(plugin = plugin)
    }
}

/**
 * Requires a password of at least 4 characters after trimming and exactly
 * three non-blank entries in each list.
 */
fun isValidCredentials(
    pswd: String,
    left: List<String>,
    right: List<String>
): Boolean {
    // Trimming applies only to this length check. A password of ab with spaces around it trims to
    // ab, which has length 2 and is rejected. The caller's value itself is never stripped.
    if (pswd.trim().length < 4) return false
    // The size must be exactly three, so empty lists and lists of two or four entries all fail
    // here, before either loop runs.
    if (left.size != 3 || right.size != 3) return false
    // Whitespace-only entries count as blank, so a list of a, a single space and c is rejected.
    for (i in left) {
        if (i.isBlank()) return false
    }
    for (j in right) {
        if (j.isBlank()) return false
    }
    return true
}
