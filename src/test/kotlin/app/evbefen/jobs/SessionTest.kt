package app.evbefen.jobs

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.loggedOutFirst
import app.evbefen.screens.AppState
import app.evbefen.services.KeychainMgr
import app.evbefen.services.SecureStoreGate
import app.evbefen.services.SecureStoreState
import app.evbefen.services.TixAPI
import app.evbefen.services.TixAccount
import app.evbefen.services.TixUnread
import app.evbefen.services.WsMgr
import app.evbefen.services.WsState
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** A2: the session restored at start; P10: the hourly unread-ticket check. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val rule = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())
    @get:Rule val chain = loggedOutFirst(rule)
    private val ui = UiDriver(rule)

    @After fun settle() = ui.logOutAndSettle()

    /**
     * A2: a second MainActivity lands on the main shell with the vault; after a process restart
     * (only the keychain and the local files kept) its start restores the session: logged in,
     * recovery meta read back from the keychain, the WebSocket connected.
     */
    @Test
    fun restoresSessionAtStart() {
        ui.signUpFresh()
        ui.addPassword("Bank", "https://bank.example", "alice", "s3cret-pw")
        rule.activityRule.scenario.recreate()
        onMainShellWith("Bank")

        val meta = KeychainMgr.getBytes("kl.recovery_meta")!! // stored at sign-up
        newProcess()
        rule.activityRule.scenario.recreate()
        ui.until { WsMgr.state.value == WsState.CONNECTED }
        assertTrue(AppState.loggedInFlow.value)
        assertTrue(meta.contentEquals(AppState.recoveryMetaFlow.value))
        onMainShellWith("Bank")
    }

    /**
     * P10: the activity's hourly loop checks the tickets: a reply made on the server after one
     * check is unread after the next; a check within the hour does not ask the server.
     * TixUnread is instrumented so that its wall clock is Robolectric's, which the loop's delay moves.
     */
    @Test
    @Config(instrumentedPackages = ["app.evbefen.services.TixUnread"])
    fun hourlyCheckFindsTicketReply() {
        ui.signUpFresh()
        val uuid = ui.call { TixAPI.create("bug", "Sync is slow", "Pixel 8") }.getOrThrow()
        val key = TixAccount.current()!!.unreadKey
        anHourPasses()
        ui.until { KeychainMgr.getString(key)?.contains(uuid) == true }
        assertEquals(emptySet<String>(), TixUnread.shared.unreadTickets.value)

        Thread.sleep(1_100) // the server's ts_m counts seconds
        ui.dev("/dev/ticket_reply", """{"uuid":"$uuid","content":"Fixed in the next build"}""")
        ui.call { TixUnread.shared.checkIfDue() }
        assertEquals(emptySet<String>(), TixUnread.shared.unreadTickets.value)

        anHourPasses()
        ui.until { TixUnread.shared.unreadTickets.value == setOf(uuid) }
    }

    private fun onMainShellWith(title: String) {
        ui.waitFor(hasText("My Passwords"))
        ui.waitFor(hasText(title))
        assertTrue(rule.onAllNodes(hasText("Enter your linked email or phone number")).fetchSemanticsNodes().isEmpty())
    }

    /** The main looper's clock moves an hour on (TixUnread's System.currentTimeMillis follows it, see the @Config). */
    private fun anHourPasses() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))

    /**
     * Puts the app's memory back to what a new process starts with (the keychain and the local
     * files stay on disk): the secure store unchecked and unopened with no revoke hooks,
     * logged out, no recovery meta, no WebSocket.
     */
    private fun newProcess() = rule.runOnIdle {
        WsMgr.disconnect()
        val gate = SecureStoreGate.machine()
        ReflectionHelpers.getField<MutableStateFlow<SecureStoreState>>(gate, "_state").value = SecureStoreState.Checking
        ReflectionHelpers.getField<MutableList<*>>(gate, "_revokeHooks").clear()
        ReflectionHelpers.getStaticField<AtomicBoolean>(KeychainMgr::class.java, "_initStarted").set(false)
        AppState.loggedInState.value = false
        AppState.recoveryMetaState.value = null
    }
}
