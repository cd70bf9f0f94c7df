package app.evbefen.ui8

import app.evbefen.viewmodels.PluginDetailViewModel

class RefreshHubContinuation(val repository: PluginDetailViewModel) {
    /**
     * Reloads plugin data, the same call the Observe and Sync continuations make.
     */
    suspend operator fun invoke() {
        repository.loadPluginData()
    }
}
