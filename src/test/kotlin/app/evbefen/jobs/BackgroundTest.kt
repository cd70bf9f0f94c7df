package app.evbefen.jobs

import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.services.API
import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DecReqPushJob
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.EvbeFenMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

/**
 * P1, P2 (with K6): a decryption request waits while its device is locked; the user unlocks the
 * device for a minute, an FCM data push comes in, the messaging service schedules the decrypt-queue
 * job, and the job's pull answers the request without asking.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun pushedRequestIsPulledByTheJobAndAutoApproved() {
        if (AppState.loggedInFlow.value) rule.runOnUiThread { AppState.logout(null) }
        ui.signUp()
        val safeId = CryptoMgr.safeId!!
        val appId = ui.authoriseAp()
        // The request arrives while the device is locked: it waits for the user (its notification shows).
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        ui.dev("/dev/dec_req", """{"safe_id":"$safeId","app_id":"$appId"}""")
        ui.until { Shadows.shadowOf(nm).allNotifications.isNotEmpty() }
        DeviceUnlockMgr.unlock(appId, 60)

        val push = Bundle().apply { putString("action", "safe_check_dec_req"); putString("google.priority", "high") }
        Robolectric.buildService(EvbeFenMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        val scheduler = ctx.getSystemService(JobScheduler::class.java)!!
        assertEquals(listOf(9305), scheduler.allPendingJobs.map { it.id })

        val job = Robolectric.buildService(DecReqPushJob::class.java).create().get()
        job.onStartJob(JobParameters(null, null, 9305, PersistableBundle(), Bundle(), null, 0, false, true, false, null, null, null))
        ui.until { ui.dev("/dev/dec_answers?safe_id=$safeId", null).contains("\"done\"") }
    }

    /** Logs out and lets the app's last requests finish before the next test resets the main looper (they hold the API's request lock). */
    @After fun settle() = ui.logOutAndSettle()
}
