package app.evbefen.jobs

import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.services.EvbeFenMessagingService
import app.evbefen.services.TixAPI
import app.evbefen.services.TixAccount
import app.evbefen.viewmodels.TicketViewModel
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** M1–M3, M5, M6: feedback tickets (list, submit, detail, comment), the logs page and the debug report. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val d = UiDriver(rule)

    /** The app's objects outlive the test's activity: log out so that the next test starts on the welcome screen. */
    @After fun logOut() { app.evbefen.screens.AppState.logout(null) }
    private val server = System.getProperty("evbefen.server", "http://127.0.0.1:8787")

    /** M1, M2, M3 (and O9): submit a ticket, see it listed, open it and add a comment. */
    @Test
    fun submitTicketAndComment() {
        d.signUp()
        openSettingsRow("Feedback")
        d.waitFor(hasText("No feedback yet"))
        // O9: the first visit asks for the notification permission the reply notices need.
        assertTrue(shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.contains(android.Manifest.permission.POST_NOTIFICATIONS))
        clickDesc("Feedback")
        d.type("Sync is slow", 0)
        d.type("Pixel 8", 1)
        d.click("Submit")
        rule.waitUntil(10_000) { runBlocking { TixAPI.list(TixAccount.current()!!) }.getOrNull()?.size == 1 }
        rule.activity.onBackPressedDispatcher.onBackPressed()
        d.waitFor(hasText("Sync is slow"))
        // The user's own new ticket is not unread once listed.
        assertEquals(emptySet<String>(), app.evbefen.services.TixUnread.shared.unreadTickets.value)
        d.click("Sync is slow")
        d.waitFor(hasText("Pixel 8").not() and hasText("Sync is slow"))
        d.type("Still slow today")
        clickWhere { it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.width > 0f && it.boundsInRoot.top > 380f && it.boundsInRoot.left > 250f }
        d.waitFor(hasText("Still slow today") and hasSetTextAction().not())
        d.waitFor(hasText("You"))
    }

    /**
     * M3: the ticket is reloaded while a comment is on its way (loadDetail starts before the
     * answer is handled); once the answer is in, the comment box takes the next comment.
     */
    @Test
    fun reloadWhileACommentIsSentLeavesTheBoxFree() {
        d.signUp()
        val uuid = runBlocking { TixAPI.create("bug", "Sync is slow", "Pixel 8") }.getOrThrow()
        val vm = TicketViewModel()
        runBlocking {
            vm.loadDetail(uuid)
            vm.updateCommentDraft("Still slow today")
            val send = launch(start = CoroutineStart.UNDISPATCHED) { vm.addComment(uuid) }
            vm.loadDetail(uuid)
            send.join()
        }
        assertFalse(vm.commentingFlow.value)
        vm.updateCommentDraft("And again")
        assertTrue(runBlocking { vm.addComment(uuid) })
    }

    /** M5, M6, O8: the logs page lists the app's log; its bar's first button pings over the WebSocket; Send (after the confirmation) files a debug report with the server. */
    @Test
    fun logsPageSendsDebugReport() {
        d.signUp()
        openSettingsRow("Build")
        d.waitFor(hasText("No logs").not() and hasText("Logs"))
        val ping = rule.onAllNodes(hasClickAction(), true).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top < 60f && it.boundsInRoot.left > 60f }.minBy { it.boundsInRoot.left }
        rule.onNode(SemanticsMatcher("node ${ping.id}") { it.id == ping.id }, true).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "WS Ping sent" }
        clickDesc("Copy")
        assertTrue(rule.activity.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.isNotEmpty())
        clickDesc("Send")
        d.waitFor(hasText("Your Safe ID", substring = true))
        d.click("Send")
        d.waitFor(hasText("Sent", substring = true))
    }

    private fun post(path: String, json: String) {
        val c = URL(server + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true; c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, c.responseCode)
    }

    private fun openSettingsRow(row: String) {
        clickWhere { it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.width > 0f && it.boundsInRoot.left < 60f && it.boundsInRoot.top < 60f }
        d.click("Settings")
        d.click(row)
    }

    private fun clickDesc(desc: String) {
        val m = hasClickAction() and isEnabled() and hasContentDescription(desc)
        d.waitFor(m)
        rule.onAllNodes(m)[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    private fun hasSetTextAction() = androidx.compose.ui.test.hasSetTextAction()

    private fun clickWhere(pick: (SemanticsNode) -> Boolean) {
        rule.waitUntil(10_000) { rule.onAllNodes(hasClickAction(), true).fetchSemanticsNodes().any(pick) }
        val n = rule.onAllNodes(hasClickAction(), true).fetchSemanticsNodes().last(pick)
        rule.onNode(SemanticsMatcher("node ${n.id}") { it.id == n.id }, true).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }
}
