package app.evbefen.jobs

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DecReqMgr
import app.evbefen.services.DecReqRecovery
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * K1 and K5: an app's decryption request shows in the app, where the user denies or approves it
 * on its card; the DEC_REQ_REVIEW intent opens the review sheet with the same cards.
 */
@RunWith(RobolectricTestRunner::class)
class DecReqReviewTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private val card = hasText("Decrypt request from Notes app", substring = true)

    /** K1: the devices tab lists the pending request; Reject answers "denied", Approve "done". */
    @Test
    fun requestsAreDeniedAndApprovedInTheApp() {
        val safeId = start()
        val appId = ui.authoriseAp()
        ui.click("Devices")

        request(safeId, appId)
        press("Reject")
        ui.until { answers(safeId).contains("\"denied\"") && DecReqMgr.pendingReqs.value.isEmpty() }

        request(safeId, appId)
        press("Approve")
        ui.until { answers(safeId).contains("\"done\"") && DecReqMgr.pendingReqs.value.isEmpty() }
        assertTrue(rule.onAllNodes(card).fetchSemanticsNodes().isEmpty())
    }

    /** K1's lock rule: while the phone is locked an approval is refused (nothing sent), a denial still goes through. */
    @Test
    fun approvalIsRefusedWhileLocked() {
        val safeId = start()
        val appId = ui.authoriseAp()
        ui.click("Devices")
        request(safeId, appId)
        shadowOf(ctx.getSystemService(KeyguardManager::class.java)).setIsDeviceLocked(true)
        press("Approve")
        press("Reject")
        ui.until { answers(safeId).contains("\"denied\"") && DecReqMgr.pendingReqs.value.isEmpty() }
        assertFalse(answers(safeId).contains("\"done\""))
    }

    /**
     * K5: the DEC_REQ_REVIEW intent (delivered to the open single-top MainActivity) opens the review
     * sheet; approving there answers "done"; logging out drops the sheet's request.
     */
    @Test
    fun reviewIntentOpensTheSheet() {
        val safeId = start()
        val appId = ui.authoriseAp()
        ui.dev("/dev/dec_req", """{"safe_id":"$safeId","app_id":"$appId"}""")
        ui.until { DecReqMgr.pendingReqs.value.isNotEmpty() }
        val launch = rule.activity.intent
        rule.runOnUiThread {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(
                rule.activity, Intent("app.evbefen.DEC_REQ_REVIEW").putExtra("safe_id", safeId))
            // ActivityScenario knows its activity by the launch intent; with the one onNewIntent
            // set, it never sees the activity destroyed and the rule's close waits for ever.
            rule.activity.intent = launch
        }
        ui.until { DecReqRecovery.sheetRequested.value }
        ui.waitFor(card)
        press("Approve")
        ui.until { answers(safeId).contains("\"done\"") && DecReqMgr.pendingReqs.value.isEmpty() }

        rule.runOnUiThread { AppState.logout(null) }
        assertFalse(DecReqRecovery.sheetRequested.value)
    }

    private fun start(): String {
        ui.signUpFresh()
        return CryptoMgr.safeId!!
    }

    /** Queues a decryption request of [appId] at the stand-in and waits for its card. */
    private fun request(safeId: String, appId: String) {
        ui.dev("/dev/dec_req", """{"safe_id":"$safeId","app_id":"$appId"}""")
        ui.waitFor(card)
    }

    /** Presses the card's Approve or Reject icon button. */
    private fun press(label: String) {
        val m = hasContentDescription(label) and hasClickAction()
        ui.waitFor(m)
        rule.onAllNodes(m)[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun answers(safeId: String) = ui.dev("/dev/dec_answers?safe_id=$safeId", null)

    @After fun settle() = ui.logOutAndSettle()
}
