package app.evbefen.appstate

import app.evbefen.MainActivity

/** Button action of the secure-store error screen: kind 0 retries the store, any other kind wipes it. */
internal class RecoveryActionFactory(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) activity.retrySecureStore() else activity.wipeSecureStore()
    }
}
