package app.evbefen.services

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.security.KeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The secure store (A1): values are kept encrypted, read back, and the wiper removes store and key. */
// KeychainMgr opens once per process: this test gets a sandbox of its own (shared only with
// ClipboardMgrTest, which leaves the keychain alone), so the store it checks on disk is its own.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.evbefen.services"])
class SecureStoreTest {
    @Test
    fun storesEncryptedReadsBackAndWipes() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        KeychainMgr.init(ctx)
        SecureStoreGate.markReady()
        assertTrue(KeychainMgr.setString("kl.test_value", "plain-secret"))
        assertEquals("plain-secret", KeychainMgr.getString("kl.test_value"))
        val onDisk = ctx.getSharedPreferences(KeychainMgr.PREFS_NAME, Context.MODE_PRIVATE).all
        assertTrue(onDisk.isNotEmpty())
        assertFalse(onDisk.toString().contains("plain-secret"))

        assertTrue(AndroidSecureStoreWiper(ctx).wipe())
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        assertFalse(keyStore.containsAlias("_androidx_security_master_key_"))
    }
}
