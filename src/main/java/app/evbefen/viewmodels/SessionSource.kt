package app.evbefen.viewmodels

import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr

/**
 * Supplies the safe id (kind 0) or the current plugin list (any other kind).
 */
open class SessionSource(val kind: Int) : () -> Any? {
    /**
     * Kind 0 gives the safe id; every other kind gives the same plugin list value.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Ensures AppState is initialized.
            AppState.appScope
            // Read only after touching AppState.appScope, so the safe id is never read before
            // AppState exists.
            CryptoMgr.safeId
        }
        1 -> PluginsVM.pluginsFlow.value
        else -> PluginsVM.pluginsFlow.value
    }

    companion object {
        val safeIdSource = SessionSource(0)
        val listSourceOne = SessionSource(1)
        val listSourceTwo = SessionSource(2)
        val listSourceThree = SessionSource(3)
        val listSourceFour = SessionSource(4)
    }
}
