/*
 * Logs a plugin-list refresh message and then reloads the plugins through
 * PluginsViewModel.loadPlugins, in that order.
 */
package app.evbefen.ui8

import app.evbefen.services.Logger
import app.evbefen.viewmodels.PluginsViewModel

class LogReloadPluginsContinuation {
    suspend operator fun invoke() {
        Logger.info("[PluginsVM] 重新整理外掛清單", "PluginsVM")
        PluginsViewModel.loadPlugins()
    }
}
