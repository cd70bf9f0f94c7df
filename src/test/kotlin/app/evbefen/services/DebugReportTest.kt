/*
 * Calls DebugReportAPI.send three times in a row and reads each Result: first a code, then a
 * cooldown refusal, then an empty-logs refusal.
 */
package app.evbefen.services

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Debug report: the logs reach the report host (the server stand-in), which answers a code; then a cooldown holds. */
@RunWith(RobolectricTestRunner::class)
class DebugReportTest {
    @Test
    fun reportGetsACodeAndTheNextOneWaitsForTheCooldown() = runBlocking {
        KeychainMgr.init(ApplicationProvider.getApplicationContext())
        SecureStoreGate.markReady()
        // The keychain must be opened and the gate marked ready before the cooldown key can be
        // removed. Removing it keeps a cooldown stored earlier in the same process from refusing
        // the first send.
        KeychainMgr.remove("kl.debug_report_cooldown_until")
        val reporter = DebugReportAPI.Reporter("12345678", "Ann")

        val code = DebugReportAPI.send("line one\nline two", reporter)
        // Only 100_000..999_999 is accepted, that is, exactly six digits. The Result's string
        // becomes the failure message if it is not.
        assertTrue(code.toString(), code.getOrThrow() in 100_000..999_999)

        val again = DebugReportAPI.send("line three", reporter)
        assertTrue(again.exceptionOrNull()?.message.orEmpty().startsWith("cooldown:"))
        assertEquals("empty_logs", run {
            // Clearing the cooldown again lets the empty body reach the empty-logs check instead
            // of being refused for the cooldown.
            KeychainMgr.remove("kl.debug_report_cooldown_until")
            DebugReportAPI.send("", reporter).exceptionOrNull()?.message
        })
    }
}
