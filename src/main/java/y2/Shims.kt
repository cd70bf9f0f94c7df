package y2

import app.evbefen.viewmodels.PluginRepository as PluginsVM
import app.evbefen.viewmodels.loadPlugins
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// y2 = an app lambda group (map/obfuscated.md §4).

/** The plugin list's reload button (kind 1): reloads the plugins in [scope], as ui2.ComposeLambda's top bar does. */
class t_2(@Suppress("unused") private val kind: Int, private val scope: CoroutineScope) : () -> Unit {
    override fun invoke() {
        scope.launch { PluginsVM.loadPlugins(false) }
    }
}
