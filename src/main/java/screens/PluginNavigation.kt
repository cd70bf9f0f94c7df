/*
 * Hosts a single plugin tab and works out the navigation parent of an activity. PluginTabScreen
 * gets a PluginViewModel keyed by plugin id through obtainViewModel. It collects that model's
 * state flows and passes them, with the view model and a coroutine scope, into the top bar and
 * body composables. The parent-activity helpers read manifest data through PackageManager.
 * getParentActivityIntent calls getParentActivityName twice: once for the given component and once
 * for its parent.
 */
package screens

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.evbefen.models.Plugin
import app.evbefen.ui.PluginTabBody
import app.evbefen.ui.PluginTabTopBar
import app.evbefen.viewmodels.PluginViewModel

/**
 * Screen for a single plugin tab, backed by a per-plugin view model.
 */
@Composable
fun PluginTabScreen(plugin: Plugin, onOpenDrawer: () -> Unit) {
    // The factory ignores modelClass and always builds a PluginViewModel for the captured plugin.
    // It only runs when the store has no instance under the key, so a later plugin value reaches
    // the existing view model through setPlugin instead.
    val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PluginViewModel(plugin) as T
    }
    // Throws IllegalStateException with this message when no owner is in composition, because
    // obtainViewModel needs a store to resolve from.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Use the owner's default creation extras when it provides them.
    val extras = if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    // Keying by plugin id gives each plugin tab its own instance in the same store, for example
    // ids 1 and 2 map to keys plugin_tab_1 and plugin_tab_2.
    val viewModel = obtainViewModel(PluginViewModel::class, owner, "plugin_tab_${plugin.id}", factory, extras)
    val pluginState by viewModel.pluginState.collectAsState()
    val loadingState by viewModel.loadingState.collectAsState()
    val rows by viewModel.rows.collectAsState()
    val actioningBtnIds by viewModel.actioningBtnIds.collectAsState()
    val profileActioningBtnIds by viewModel.profileActioningBtnIds.collectAsState()
    val scope = rememberCoroutineScope()

    // This effect reruns whenever the plugin value changes, while the next one reruns only when
    // the id changes, so onTabSelected is not repeated for updates to the same plugin.
    LaunchedEffect(plugin) { viewModel.setPlugin(plugin) }
    LaunchedEffect(plugin.id) { viewModel.onTabSelected() }

    Scaffold(
        topBar = {
            PluginTabTopBar(
                pluginState = pluginState,
                onOpenDrawer = onOpenDrawer,
                profileActioningBtnIds = profileActioningBtnIds,
                scope = scope,
                viewModel = viewModel
            )
        },
        content = { pad ->
            PluginTabBody(
                pad = pad,
                pluginState = pluginState,
                loadingState = loadingState,
                rows = rows,
                actioningBtnIds = actioningBtnIds,
                profileActioningBtnIds = profileActioningBtnIds,
                scope = scope,
                viewModel = viewModel
            )
        }
    )
}

/**
 * Returns the declared parent activity, falling back to the support-library meta-data entry.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun getParentActivityName(context: Context, componentName: ComponentName): String? {
    // The flag value passed to getActivityInfo depends on whether the device runs API level 29 or
    // later. NameNotFoundException propagates to the caller when the component is unknown.
    val activityInfo = context.packageManager.getActivityInfo(
        componentName,
        if (Build.VERSION.SDK_INT >= 29) 269222528 else 787072
    )
    // The manifest parentActivityName wins. Otherwise the meta-data value is used, and a value
    // starting with a dot is made absolute by prefixing the package name, so .Main in package
    // org.sample becomes org.sample.Main.
    return activityInfo.parentActivityName
        ?: activityInfo.metaData?.getString("android.support.PARENT_ACTIVITY")
            ?.let { if (it[0] == '.') context.packageName + it else it }
}

/**
 * Returns null when no parent is declared. The parent is looked up in the child's package. If the
 * parent has no parent of its own, it is treated as a task root and gets a main launcher intent;
 * otherwise it gets a plain intent naming the component.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun getParentActivityIntent(context: Context, componentName: ComponentName): Intent? {
    return getParentActivityName(context, componentName)
        ?.let { ComponentName(componentName.packageName, it) }
        ?.let { if (getParentActivityName(context, it) == null) Intent.makeMainActivity(it) else Intent().setComponent(it) }
}
