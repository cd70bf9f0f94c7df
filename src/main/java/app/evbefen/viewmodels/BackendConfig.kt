package app.evbefen.viewmodels

import app.evbefen.services.API

class BackendConfig(val appId: String, val appName: String?, val generation: Long, val backend: BackendType) {
    /**
     * Set by cancelPending(); a running replacement flow stops emitting once it is set. Volatile so
     * a write from one thread is seen by readers on others.
     */
    @Volatile
    var cancelled = false
    /**
     * Captured once at construction, so a later server switch does not change it.
     */
    val usingDevServer = API.isUsingDevServer.value
}
