package app.evbefen.jobs

import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import android.content.IntentFilter
import app.evbefen.services.DecReqNotifReceiver
import app.evbefen.DecReqApproveActivity
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.services.API
import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DecReqMgr
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * K: an app asks the phone for a file key; the request arrives over the WebSocket (P3), posts the
 * notification (K4), is denied from it (K3) and approved from it (K2).
 */
@RunWith(RobolectricTestRunner::class)
class DecReqTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private val nm get() = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun requestsAreDeniedAndApprovedFromTheNotification() {
        if (AppState.loggedInFlow.value) rule.runOnUiThread { AppState.logout(null) }
        ui.signUp()
        val safeId = CryptoMgr.safeId!!
        val appId = ui.authoriseAp()

        // Deny from the notification: its Deny action's broadcast (the receiver registered as the manifest does).
        ctx.registerReceiver(DecReqNotifReceiver(), IntentFilter(DecReqNotifReceiver.ACTION_DENY), Context.RECEIVER_NOT_EXPORTED)
        val deny = request(safeId, appId).actions[1]
        ctx.sendBroadcast(shadowOf(deny.actionIntent).savedIntent)
        ui.until { answers(safeId).contains("\"denied\"") && DecReqMgr.pendingReqs.value.isEmpty() }

        // Approve from the notification: its Approve action opens DecReqApproveActivity.
        val approve = request(safeId, appId).actions[0]
        Robolectric.buildActivity(DecReqApproveActivity::class.java, shadowOf(approve.actionIntent).savedIntent).create()
        ui.until { answers(safeId).contains("\"done\"") }

        ui.until { DecReqMgr.pendingReqs.value.isEmpty() }
    }

    /** Queues a decryption request of [appId] and returns the notification it posts. */
    private fun request(safeId: String, appId: String): android.app.Notification {
        nm.cancelAll()
        ui.dev("/dev/dec_req", """{"safe_id":"$safeId","app_id":"$appId"}""")
        ui.until { shadowOf(nm).allNotifications.isNotEmpty() }
        val n = shadowOf(nm).allNotifications.single()
        assertEquals("Decrypt request from Notes app on this computer", n.extras.getString("android.title"))
        return n
    }

    private fun answers(safeId: String) = ui.dev("/dev/dec_answers?safe_id=$safeId", null)

    /** Logs out and lets the app's last requests finish before the next test resets the main looper (they hold the API's request lock). */
    @After fun settle() = ui.logOutAndSettle()
}
