/*
 * A suspending callable that only calls PluginsViewModel.loadPlugins and logs nothing first.
 */
package app.evbefen.ui8

import app.evbefen.viewmodels.PluginsViewModel

class ReloadPluginsContinuation {
    suspend operator fun invoke() {
        PluginsViewModel.loadPlugins()
    }
}
