package app.evbefen.ui8

import app.evbefen.viewmodels.PluginDetailViewModel

/**
 * Handles the "Delete" action for a plugin.
 */
class DeletePluginContinuation(val repository: PluginDetailViewModel, val pluginId: String) {
    /**
     * Delete is carried out as a dismiss of the captured id.
     */
    suspend operator fun invoke() {
        repository.dismissPlugin(pluginId)
    }
}
