/*
 * A suspending callable that calls loadPluginData on the supplied PluginDetailViewModel each time
 * it is invoked.
 */
package app.evbefen.ui8

import app.evbefen.viewmodels.PluginDetailViewModel

/**
 * Reloads the plugin data.
 */
class SyncHubContinuation(val repository: PluginDetailViewModel) {
    suspend operator fun invoke() {
        repository.loadPluginData()
    }
}
