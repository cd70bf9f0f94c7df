/*
 * Posts user_alias_ping through API.post on the main dispatcher once the keychain is open and the
 * store is marked ready. The checks then read the result map and the connection id left in
 * CryptoMgr.
 */
package app.evbefen.services

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's own handshake and KPS post complete against the server stand-in (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class ServerStandInTest {
    private fun <T> onMain(block: suspend () -> T): T {
        // The main looper does not run by itself here, so the coroutine started on
        // Dispatchers.Main only advances while this loop idles the looper. The 5 ms sleep gives
        // work on other threads time to finish.
        val job = CoroutineScope(Dispatchers.Main).async { block() }
        val end = System.currentTimeMillis() + 30_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // If 30 seconds pass before the job completes, getCompleted throws IllegalStateException
        // and the test fails.
        @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
        return job.getCompleted()
    }

    @Test
    fun handshakeThenAliasPing() {
        assertTrue(KeychainMgr.init(ApplicationProvider.getApplicationContext()))
        SecureStoreGate.markReady()
        val result = onMain {
            API.post("user_alias_ping", mapOf("alias" to "ann@example.com", "alias_type" to "email", "send_code" to false))
        }
        assertTrue(result.toString(), result.isSuccess)
        // A connection id starting with tmp. shows that a handshake ran before the post.
        assertTrue(CryptoMgr.connId.orEmpty().startsWith("tmp."))
        assertEquals(false, result.getOrThrow()["need_alias"])
    }
}
