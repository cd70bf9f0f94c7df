package app.evbefen.jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.services.API
import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.ShareMgr
import app.evbefen.viewmodels.PswdEditViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** I: two users in one test; the first signs up, notes its Safe ID and logs out, then the second signs up. */
@RunWith(RobolectricTestRunner::class)
class SharingTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)

    /** I1, I4: B shares an item with A from its page, sees A among its recipients, changes the permission and revokes it; a 2FA item is refused, as the screen says. */
    @Test
    fun shareAnItemThenChangeAndRevokeIt() {
        val a = firstUserThenSecond()
        val fileId = newPassword("Router")
        // I1 from the password page: its Share action opens the share page, which sends to A's Safe ID.
        ui.click("Router")
        ui.waitFor(hasContentDescription("Share") and hasClickAction())
        rule.onAllNodes(hasContentDescription("Share") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        ui.type(a)
        rule.onAllNodes(hasClickAction() and hasSetTextAction().not() and hasAnySibling(hasSetTextAction()))[0].performSemanticsAction(SemanticsActions.OnClick)
        ui.click("Read Only")
        ui.click("Share")
        ui.until { ShareMgr.loadRecentUsers().isNotEmpty() }
        ui.until { rule.onAllNodes(hasText("Read Only")).fetchSemanticsNodes().isEmpty() } // the page closes
        assertNull(ui.call { ShareMgr.getUserPk("00000000") })
        assertEquals(a, ShareMgr.loadRecentUsers().single().safeId)

        val share = ui.call { ShareMgr.getRecipients(fileId) }.single()
        assertEquals(listOf(a, "r", "pending"), listOf(share.recipientSafeId, share.perm, share.status))
        // The next sync lists A as a recipient; the light-encryption migration then pushes the item once more.
        ui.dev("/dev/ws_drop", """{"safe_id":"${CryptoMgr.safeId}"}""")
        ui.until { LocalFileMgr.getFile(fileId)!!.let { !it.sharedTo.isNullOrEmpty() && (it.ver.toIntOrNull() ?: 0) > 2 } }
        assertTrue(ui.call { ShareMgr.revokeShares(listOf(share.shareId), "rw") })
        assertEquals("rw", ui.call { ShareMgr.getRecipients(fileId) }.single().perm)
        assertTrue(ui.call { ShareMgr.revokeShares(listOf(share.shareId)) })
        assertTrue(ui.call { ShareMgr.getRecipients(fileId) }.isEmpty())

        ui.click("2FA")
        ui.openAddMenu("Import 2FA")
        ui.type("otpauth://totp/Acme:b@example.com?secret=JBSWY3DPEHPK3PXP&issuer=Acme")
        ui.click("Parse")
        ui.click("Import 1")
        ui.settled { LocalFileMgr.getPendingFiles().isEmpty() && LocalFileMgr.getFiles("2fa").size == 1 }
        val code = LocalFileMgr.getFiles("2fa").single().id
        assertFalse(ui.call { ShareMgr.sendShare(ShareMgr.getUserPk(a)!!, listOf(code), "r") })
        ui.waitFor(hasText("Cannot share 2FA files"))
    }

    /** I2, I3: A's shares reach B live; B accepts one, declines and blocks the next, then unblocks A. */
    @Test
    fun reviewIncomingSharesAndBlockedUsers() {
        val a = firstUserThenSecond(itemOfFirst = "Wifi")
        val b = CryptoMgr.safeId!!
        ui.dev("/dev/share", """{"from_safe_id":"$a","to_safe_id":"$b"}""")
        cardButton(2) // accept
        ui.until { ShareMgr.pendingShares.value.isEmpty() }

        ui.dev("/dev/share", """{"from_safe_id":"$a","to_safe_id":"$b"}""")
        cardButton(0) // decline and block
        ui.until { ShareMgr.pendingShares.value.isEmpty() }
        assertEquals(a, ui.call { ShareMgr.getBlockedUsers() }.single().safeId)
        assertTrue(ui.call { ShareMgr.unblockUser(a) })
        assertTrue(ui.call { ShareMgr.getBlockedUsers() }.isEmpty())
    }

    /** Clicks icon button [index] (block, reject, accept) of the pending-share card ("From: …"). */
    private fun cardButton(index: Int) {
        ui.until { rule.onAllNodes(hasText("From: ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        fun texts(n: SemanticsNode): List<String> =
            n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + n.children.flatMap { texts(it) }
        val buttons = rule.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes().filter { b ->
            texts(b).isEmpty() && generateSequence(b.parent) { it.parent }.map { texts(it) }.firstOrNull { it.isNotEmpty() }?.any { it.startsWith("From: ") } == true
        }
        val id = buttons[buttons.size - 3 + index].id
        rule.onAllNodes(SemanticsMatcher("node $id") { it.id == id }, useUnmergedTree = true)[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    /** Signs the first user up (with an item), logs it out, signs the second up; returns the first's Safe ID. */
    private fun firstUserThenSecond(itemOfFirst: String? = null): String {
        if (AppState.loggedInFlow.value) rule.runOnUiThread { AppState.logout(null) }
        ui.signUp()
        val first = CryptoMgr.safeId!!
        itemOfFirst?.let { newPassword(it) }
        rule.runOnUiThread { AppState.logout(null) }
        ui.signUp()
        assertFalse(CryptoMgr.safeId == first)
        return first
    }

    /** Saves a new password through the editor's view model; returns its id once the server has it. */
    private fun newPassword(title: String): String {
        val vm = PswdEditViewModel(null)
        vm.title.value = title
        vm.password.value = "secret-1"
        assertTrue(ui.call { vm.createEntry() })
        var id: String? = null
        ui.until { id = LocalFileMgr.getFiles("password").firstOrNull { !it.id.startsWith("local_") }?.id; id != null }
        return id!!
    }

    /** Logs out and lets the app's last requests finish before the next test resets the main looper (they hold the API's request lock). */
    @After fun settle() = ui.logOutAndSettle()
}
