package app.evbefen.ui8

import app.evbefen.viewmodels.PluginDetailViewModel

/**
 * Runs the action of the plugin with the given id.
 */
class RenamePluginContinuation(val repository: PluginDetailViewModel, val pluginId: String) {
    /**
     * Delegates to performAction with the id captured at construction.
     */
    suspend operator fun invoke() {
        repository.performAction(pluginId)
    }
}
