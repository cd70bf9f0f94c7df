/*
 * A suspending callable that calls loadPluginData on the PluginDetailViewModel passed in, once
 * each time it is invoked.
 */
package app.evbefen.ui8

import app.evbefen.viewmodels.PluginDetailViewModel

/**
 * Reloads the plugin data.
 */
class ObserveHubContinuation(val repository: PluginDetailViewModel) {
    suspend operator fun invoke() {
        repository.loadPluginData()
    }
}
