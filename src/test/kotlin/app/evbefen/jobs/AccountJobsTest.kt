package app.evbefen.jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** B2, B4, B6, B7, B8, B9: the account jobs around sign-in, logout and deletion. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)

    /** Tests share the app's singletons: each starts logged out, once an earlier test's last request has ended. */
    @Before fun loggedOut() = ui.logOutAndSettle()

    /** Opens Settings from the main menu, picks [row] and confirms with the last [confirm] button. */
    private fun settingsAction(row: String, confirm: String) {
        ui.openMenu()
        ui.click("Settings")
        ui.click(row)
        clickLast(confirm)
    }

    /** Clicks the last node with [text]: the button of a dialog over a page that shows the same text. */
    private fun clickLast(text: String) {
        val m = hasText(text) and hasClickAction()
        rule.waitUntil(20_000) { rule.onAllNodes(m).fetchSemanticsNodes().size > 1 }
        val nodes = rule.onAllNodes(m)
        nodes[nodes.fetchSemanticsNodes().size - 1].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    /**
     * B6, B4, B8: log out from Settings, then sign in again with the same alias. Logout removed this
     * device's keys, so the app knows the account but asks for its recovery; with no recovery method
     * set up, the user resets the keys (factory reset) and is back in the same safe with new keys.
     */
    @Test
    fun logOutThenSignInAgain() {
        val alias = ui.signUp()
        val safeId = CryptoMgr.getSafeId()!!
        val oldEncPk = CryptoMgr.encPk()!!.copyOf()
        settingsAction("Logout", "Logout")
        ui.waitFor(hasText("Continue"))
        assertFalse(AppState.loggedInFlow.value)
        assertEquals(CryptoMgr.StoredKeyMatch.Absent, CryptoMgr.matchStoredEncKey(safeId, oldEncPk))

        ui.type(alias)
        ui.click("Continue")
        ui.waitFor(hasText("Welcome back", substring = true))
        ui.click("Continue")
        ui.waitFor(hasText("Verify"))
        ui.type(ui.codeFor(alias))
        ui.click("Verify")
        ui.waitFor(hasText("Type in the recovery key"))
        ui.click("Reset")
        clickLast("Reset")
        ui.waitFor(hasText("My Passwords"))
        assertEquals(safeId, CryptoMgr.getSafeId())
        assertFalse(oldEncPk.contentEquals(CryptoMgr.encPk()))
    }

    /** B7: delete this device's data from Settings: back on the welcome screen, the device's keys gone. */
    @Test
    fun deleteLocalData() {
        ui.signUp()
        val safeId = CryptoMgr.getSafeId()!!
        ui.openMenu()
        ui.click("Settings")
        ui.click("Delete Local Data")
        ui.click("Delete Local Data")
        ui.click("Delete")
        ui.waitFor(hasText("Continue"))
        assertFalse(AppState.loggedInFlow.value)
        assertEquals(CryptoMgr.StoredKeyMatch.Absent, CryptoMgr.matchStoredEncKey(safeId, ByteArray(32)))
    }

    /** B2: sign in with the Safe ID; the app shows its masked alias and sends the code to the alias typed. */
    @Test
    fun safeIdAliasConfirm() {
        val alias = ui.signUp()
        val safeId = CryptoMgr.getSafeId()!!
        settingsAction("Logout", "Logout")
        ui.type(safeId)
        ui.click("Continue")
        ui.waitFor(hasText("Confirm your Safe ID"))
        ui.waitFor(hasText("u***@example.com"))
        ui.type(alias, 1)
        ui.click("Confirm")
        ui.waitFor(hasText("We sent a code to u***@example.com"))
        assertEquals(6, ui.codeFor(alias).length)
    }

    /** B9: Delete Account in the settings' danger zone, confirmed, opens the deletion page with the server's link. */
    @Test
    fun deleteAccountOpensDeletionPage() {
        ui.signUp()
        ui.openMenu()
        ui.click("Settings")
        ui.click("Delete Account")
        ui.click("Delete")
        ui.waitFor(hasText("This action will:"))
    }
}
