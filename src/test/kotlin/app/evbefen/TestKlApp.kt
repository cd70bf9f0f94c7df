package app.evbefen

import stubs.keystore.AndroidKeyStoreStandIn

/** The application under Robolectric: the app's own, with the Keystore stand-in installed first. */
class TestKlApp : KlApp() {
    override fun onCreate() {
        AndroidKeyStoreStandIn.install()
        super.onCreate()
    }
}
