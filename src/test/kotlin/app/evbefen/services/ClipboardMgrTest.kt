/*
 * Copies a value through ClipboardMgr and reads it back from the system ClipboardManager. It then
 * moves the main looper's clock past ClipboardMgr.LIFETIME_MS and checks that the value is gone.
 */
package app.evbefen.services

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A copied secret is cleared from the clipboard two minutes later (P8). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.evbefen.services"])
class ClipboardMgrTest {
    @Test
    fun copiedValueIsClearedAfterItsLease() {
        val board = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
        ClipboardMgr.copy("pa55word")
        assertEquals("pa55word", board.primaryClip?.getItemAt(0)?.text.toString())
        // Idling the main looper for the lifetime plus one second runs whatever was posted with
        // that delay. The extra second keeps the check clear of the exact boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ClipboardMgr.LIFETIME_MS + 1_000))
        // Passes if the clipboard is empty or if it now holds anything other than the copied
        // value.
        assertFalse(board.hasPrimaryClip() && board.primaryClip?.getItemAt(0)?.text == "pa55word")
    }
}
