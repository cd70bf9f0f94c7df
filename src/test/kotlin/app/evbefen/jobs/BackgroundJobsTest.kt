package app.evbefen.jobs

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.passwordgen.BannerManager
import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DecReqMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.SecureStoreGate
import app.evbefen.services.WsMgr
import app.evbefen.services.WsState
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

/** P7 clock check at the first handshake, P11 expired decryption-request notifications dropped on resume, P6 inbound file-key screening. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class BackgroundJobsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)
    private val nm get() = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)

    /** Runs first, before any handshake of this JVM: a device 5 minutes ahead of the server is refused, one behind passes. */
    @Test
    fun a_clockAheadOfTheServerStopsTheHandshake() {
        ui.dev("/dev/clock", """{"skew":-300}""")
        try {
            ui.type("clock@example.com")
            ui.click("Continue")
            ui.until { BannerManager.banners.value.any { "ahead of server time" in it.msg } }
            ui.dev("/dev/clock", """{"skew":300}""")
            ui.click("Continue")
            ui.waitFor(hasText("Create Account"))
        } finally {
            ui.dev("/dev/clock", "{}") // the stand-in is shared with the test classes that follow
        }
    }

    @Test
    fun b_expiredRequestNotificationIsDroppedOnResume() {
        ui.signUpFresh()
        val safeId = CryptoMgr.safeId!!
        val appId = ui.authoriseAp()
        ui.dev("/dev/dec_req", """{"safe_id":"$safeId","app_id":"$appId","age":3605}""")
        ui.until { shadowOf(nm).allNotifications.isNotEmpty() }
        // MainActivity.onResume runs the cleanup; called here on the main thread and checked in the
        // same step, because the server still lists the request and a later poll posts it anew.
        rule.runOnIdle {
            DecReqMgr.cleanupExpiredNotifs()
            assertTrue(shadowOf(nm).allNotifications.isEmpty() && DecReqMgr.pendingReqs.value.isEmpty())
        }
    }

    /**
     * P3/P6: two passwords an authorised access point adds (their titles sealed with the Account Key it
     * was given) just after its approval reach the phone as pushes;
     * the inbound screen admits them (the sender is the app just listed, the rows are flagged new),
     * the phone takes their keys over, and they show in the list with their content.
     */
    @Test
    fun c_appAddedPasswordsAreScreenedAndTakenOver() {
        ui.signUpFresh()
        val safeId = CryptoMgr.safeId!!
        ui.authoriseAp(STAND_IN_ENC_PK, ap = true)
        // The approval itself lists the app on the phone (no push of the list comes to the approving device).
        ui.until { WsMgr.state.value == WsState.CONNECTED && LocalFileMgr.getAps().isNotEmpty() }
        for (t in listOf("Mail", "Bank")) {
            val id = fileId(ui.dev("/dev/ap_file", """{"safe_id":"$safeId","title":"$t","username":"$t-user"}"""))
            // Taken over: the phone stored the row and re-sealed its key, so the server's copy is no longer flagged new.
            ui.until { LocalFileMgr.getFile(id) != null && "\"new\"" !in ui.dev("/dev/file?id=$id", null) }
        }
        ui.waitFor(hasText("Mail"))
        ui.click("Bank")
        ui.waitFor(hasText("Bank-user"))
    }

    private fun fileId(reply: String) = Regex("\"id\":\"(\\w+)\"").find(reply)!!.groupValues[1]

    @After fun settle() = ui.logOutAndSettle()

    /** The stand-in's own box key (stubs/server/NOTES.md), here the key of the app that adds a password. */
    private companion object { const val STAND_IN_ENC_PK = "0OATgk7BV3zXexqVNqII4KcjyGeXP8/2xLRwCycdox4=" }
}

/** P12, P13: the secure store fails while logged in; its revoke hooks log out and drop requests; Retry restarts the app. */
@RunWith(RobolectricTestRunner::class)
class SecureStoreRevokeTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)
    private val nm get() = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)

    @Test
    fun failedStoreLogsOutAndRetryRestarts() {
        ui.signUp()
        val safeId = CryptoMgr.safeId!!
        val appId = ui.authoriseAp()
        ui.dev("/dev/dec_req", """{"safe_id":"$safeId","app_id":"$appId"}""")
        ui.until { shadowOf(nm).allNotifications.isNotEmpty() }

        rule.runOnUiThread { SecureStoreGate.fail("keystore_invalidated") }
        ui.waitFor(hasText("Retry"))
        assertFalse(AppState.loggedInFlow.value)
        assertTrue(DecReqMgr.pendingReqs.value.isEmpty() && shadowOf(nm).allNotifications.isEmpty())

        ui.click("Retry")
        val next = shadowOf(rule.activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
        assertTrue(rule.activity.isFinishing && ShadowProcess.wasKilled(android.os.Process.myPid()))
    }
}

/** P5 (the add runs on a StandardTestDispatcher as in VaultTest: its Toast must come on the main thread). */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class NonceMigrationTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())
    private val ui = UiDriver(rule)

    /** P5: a file an old client saved (reused nonce, no encv2 flag) is re-encrypted and uploaded by the reconnect's full sync. */
    @Test
    fun legacySavedFileIsMigratedOnTheNextSync() {
        ui.signUp()
        ui.addPassword("Mail", "https://mail.example.org", "alice", "s3cret-Pass")
        val id = LocalFileMgr.getFiles("password").single().id
        ui.dev("/dev/legacy_save", """{"file_id":"$id"}""")
        ui.until { LocalFileMgr.getFile(id)?.ver == "2" }
        val before = ui.dev("/dev/file?id=$id", null)
        // The server restarts: the socket drops, and the reconnect's full sync runs the migration.
        ui.dev("/dev/ws_drop", """{"safe_id":"${CryptoMgr.safeId}"}""")
        ui.until(30_000) { ui.dev("/dev/file?id=$id", null) != before }
        ui.click("Mail")
        ui.waitFor(hasText("alice"))
    }
}
