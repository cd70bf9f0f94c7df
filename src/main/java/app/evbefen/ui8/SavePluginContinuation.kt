package app.evbefen.ui8

import app.evbefen.viewmodels.PluginDetailViewModel

/**
 * Dismisses the plugin with the given id.
 */
class SavePluginContinuation(val repository: PluginDetailViewModel, val pluginId: String) {
    /**
     * Calls dismissPlugin with the id fixed when this object was built.
     */
    suspend operator fun invoke() {
        repository.dismissPlugin(pluginId)
    }
}
