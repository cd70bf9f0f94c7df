package app.evbefen.jobs

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.screens.AppState
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.EvbeFenMessagingService
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.ShareMgr
import app.evbefen.services.TixAPI
import app.evbefen.services.TixUnread
import app.evbefen.passwordgen.BannerManager
import app.evbefen.viewmodels.PswdEditViewModel
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * I3 blocked users page, M4 a ticket-reply notification opening its ticket, G4 a 2FA entry's Save.
 * The effects run on a StandardTestDispatcher so that a screen's coroutine resumes on the main
 * thread after its IO work (as on a device; a Toast off it throws).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class BlockedAndRepliesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())
    private val ui = UiDriver(rule)

    @Before fun loggedOut() { if (AppState.loggedInFlow.value) AppState.logout(null, true) }

    /** Logs out and lets the app's last requests finish before the next test resets the main looper. */
    @After fun settle() {
        rule.runOnUiThread { AppState.logout(null) }
        ui.until { !API.reqMutex.isLocked }
    }

    /** I3: a user B blocked (declining A's share) is listed on the Blocked Users page; Unblock clears it on the server. */
    @Test
    fun blockedUserIsListedAndUnblocked() {
        ui.signUp()
        val a = CryptoMgr.safeId!!
        val vm = PswdEditViewModel(null)
        vm.title.value = "Wifi"; vm.password.value = "secret-1"
        assertTrue(ui.call { vm.createEntry() })
        ui.until { LocalFileMgr.getFiles("password").any { !it.id.startsWith("local_") } }
        rule.runOnUiThread { AppState.logout(null) }
        ui.signUp()
        val shareId = Regex("\"share_id\":\"([^\"]+)\"").find(ui.dev("/dev/share", """{"from_safe_id":"$a","to_safe_id":"${CryptoMgr.safeId}"}"""))!!.groupValues[1]
        assertTrue(ui.call { ShareMgr.rejectShares(listOf(shareId), block = true) })

        ui.openMenu()
        ui.click("Settings")
        ui.click("Blocked Users")
        ui.waitFor(hasText(a))
        ui.click("Unblock")
        ui.waitFor(hasText("No blocked users"))
        assertTrue(ui.call { ShareMgr.getBlockedUsers() }.isEmpty())
    }

    /** M4: a ticket_replied push posts a notification; its tap opens the ticket with the reply. */
    @Test
    fun replyNotificationOpensTicket() {
        ui.signUp()
        val uuid = ui.call { TixAPI.create("bug", "Sync is slow", "Pixel 8") }.getOrThrow()
        ui.dev("/dev/ticket_reply", """{"uuid":"$uuid","content":"Fixed in the next build"}""")
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        replyPush("evbefen", uuid)
        val manager = rule.activity.getSystemService(NotificationManager::class.java)!!
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        // onNewIntent's setIntent makes the tap the activity's intent; ActivityScenario ignores the
        // lifecycle of an activity whose intent differs from its launch intent (its close would wait
        // for a DESTROYED it never sees), so the launch intent is put back afterwards.
        val launch = rule.activity.intent
        try {
            rule.runOnUiThread {
                ReflectionHelpers.callInstanceMethod<Unit>(rule.activity, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent::class.java, tap))
            }
            ui.until { rule.onAllNodes(hasText("Fixed in the next build")).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(shadowOf(manager).allNotifications.isEmpty())
        } finally {
            rule.activity.intent = launch
        }
    }

    /**
     * M4's rules: a push for another app posts nothing; with notifications off none is posted but
     * the ticket still counts as unread; a tap for a ticket the server doesn't list shows an error.
     */
    @Test
    fun replyPushRules() {
        ui.signUp()
        val manager = shadowOf(rule.activity.getSystemService(NotificationManager::class.java)!!)
        val uuid = "0f8fad5b-d9cb-469f-a165-70867728950e"
        replyPush("other", uuid)
        assertTrue(manager.allNotifications.isEmpty())
        manager.setNotificationsEnabled(false)
        replyPush("evbefen", uuid)
        assertTrue(manager.allNotifications.isEmpty())
        assertEquals(setOf(uuid), TixUnread.shared.unreadTickets.value)

        manager.setNotificationsEnabled(true)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        replyPush("evbefen", uuid)
        val tap = shadowOf(manager.allNotifications.single().contentIntent).savedIntent
        val launch = rule.activity.intent
        try {
            rule.runOnUiThread { ReflectionHelpers.callInstanceMethod<Unit>(rule.activity, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent::class.java, tap)) }
            ui.until { BannerManager.banners.value.any { it.msg == "Failed to load ticket details" } }
        } finally {
            rule.activity.intent = launch
        }
    }

    /** Delivers a ticket_replied push of [app] for [uuid] to the app's messaging service. */
    private fun replyPush(app: String, uuid: String) {
        val push = Bundle().apply { putString("action", "ticket_replied"); putString("app", app); putString("ticket_uuid", uuid) }
        Robolectric.buildService(EvbeFenMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(push))
    }

    /** G4: an edited label is saved from the 2FA entry's page ("Saved" toast, the server's version 2) and shows when it reopens. */
    @Test
    fun twoFaEditIsSaved() {
        openImportedCode()
        rule.onAllNodes(hasText("Acme:alice@example.com") and hasSetTextAction())[0].performTextReplacement("Work mail")
        ui.click("Save")
        ui.until { ShadowToast.getTextOfLatestToast() == "Saved" && LocalFileMgr.getPendingFiles().isEmpty() }
        assertEquals("2", LocalFileMgr.getFiles("2fa").single().ver)
        ui.openEntry()
        ui.waitFor(hasText("Work mail"))
    }

    /** G4's rule: a website that is no http(s) address is refused with its message; nothing is saved. */
    @Test
    fun twoFaEditRefusesBadWebsite() {
        openImportedCode()
        rule.onAllNodes(hasText("Website") and hasSetTextAction())[0].performTextReplacement("ftp://files.example.com")
        ui.click("Save")
        ui.until { BannerManager.banners.value.any { it.msg == "Enter a valid http or https website address" } }
        ui.waitFor(hasText("Edit 2FA Code"))
        assertEquals("1", LocalFileMgr.getFiles("2fa").single().ver)
        assertTrue(LocalFileMgr.getPendingFiles().isEmpty())
    }

    /** Signs up, imports an otpauth link on the 2FA tab and opens the entry's page. */
    private fun openImportedCode() {
        ui.signUp()
        ui.click("2FA")
        ui.waitFor(hasText("No Authenticator Codes"))
        ui.openAddMenu("Import 2FA")
        ui.type("otpauth://totp/Acme:alice@example.com?secret=JBSWY3DPEHPK3PXP&issuer=Acme")
        ui.click("Parse")
        ui.click("Import 1")
        ui.openEntry()
        ui.waitFor(hasText("Acme:alice@example.com"))
    }

}
