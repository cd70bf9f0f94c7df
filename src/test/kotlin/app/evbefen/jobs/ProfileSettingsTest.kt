package app.evbefen.jobs

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.text.AnnotatedString
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.services.CryptoMgr
import app.evbefen.services.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** O1–O3, O5, O7: the profile page (Safe ID, nickname, aliases), the settings toggles, the update check and download, and the About rows. */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val d = UiDriver(rule)

    /** The app's objects outlive the test's activity: log out so that the next test starts on the welcome screen. */
    @After fun logOut() { app.evbefen.screens.AppState.logout(null) }

    /** O1: the profile shows the Safe ID; an empty nickname is refused on screen, a new one is saved with the server and shown. */
    @Test
    fun editNickname() {
        d.signUp()
        openMenu()
        d.click("Profile")
        d.waitFor(hasText(CryptoMgr.getSafeId()!!))
        d.click(CryptoMgr.nickname!!)
        d.waitFor(hasSetTextAction())
        rule.onAllNodes(hasSetTextAction())[0].performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("")) }
        d.click("Save")
        d.waitFor(hasText("Nickname cannot be empty"))
        rule.onAllNodes(hasSetTextAction())[0].performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("Neo")) }
        d.click("Save")
        d.waitFor(hasText("Neo") and hasSetTextAction().not())
        assertEquals("Neo", CryptoMgr.nickname)
    }

    /**
     * O2: a second e-mail alias is added with the code sent to it and then listed. It shares the
     * first one's mask, so its delete asks for the complete alias: the mask typed instead leaves it
     * listed, the alias itself deletes it.
     */
    @Test
    fun addAliasWithCode() {
        val n = System.nanoTime() % 1_000_000_000
        d.signUp("u$n@example.com")
        openMenu()
        d.click("Profile")
        d.click("Add")
        val alias = "u${n + 1}@example.com"
        d.type(alias, 0)
        d.click("Send Code")
        d.waitFor(hasText("Verification Code"))
        val code = d.codeFor(alias)
        d.type(if (code == "000000") "111111" else "000000", 1)
        d.click("Send Code")
        d.waitFor(hasText("Invalid code"))
        d.type(code, 1)
        d.click("Send Code")
        // The reloaded list grows below the screen's edge: swipe it up until the new alias shows.
        val masked = hasText("u***@example.com")
        rule.waitUntil(20_000) {
            rule.onAllNodes(androidx.compose.ui.test.hasScrollToNodeAction())[0].performTouchInput { swipeUp() }
            rule.onAllNodes(masked).fetchSemanticsNodes().size == 2
        }
        for (typed in listOf("u***@example.com", alias)) {
            rule.onAllNodes(androidx.compose.ui.test.hasContentDescription("Delete") and hasClickAction()).fetchSemanticsNodes().last().let { node ->
                rule.onNode(SemanticsMatcher("delete") { it.id == node.id }).performSemanticsAction(SemanticsActions.OnClick)
            }
            d.waitFor(hasText("Remove \"u***@example.com\" from your account?"))
            d.type(typed)
            d.click("Delete")
            if (typed == alias) break
            d.waitFor(hasText("This email or phone number is not linked to this account"))
            assertEquals(2, rule.onAllNodes(masked).fetchSemanticsNodes().size)
        }
        rule.waitUntil(20_000) { rule.onAllNodes(masked).fetchSemanticsNodes().size == 1 }
    }

    /** O3: the appearance chips store the dark-mode choice; System clears it. */
    @Test
    fun darkModeChoiceIsStored() {
        d.signUp()
        openMenu()
        d.click("Settings")
        val prefs = rule.activity.getSharedPreferences("settings_prefs", 0)
        d.click("Dark")
        assertTrue(prefs.getBoolean("dark_mode", false))
        d.click("System")
        assertFalse(prefs.contains("dark_mode"))
    }

    /**
     * O5: the Version row opens the update check; the stand-in's newer release is offered with its
     * notes, and its download is refused when the APK does not match the published SHA-256.
     */
    @Test
    fun updateWithABadChecksumIsRefused() {
        d.dev("/dev/release", """{"version":"5.9.0","code":263151300,"apk":"UEsFBgAAAAAAAAAAAAAAAAAAAAAAAA==","sha256":"${"0".repeat(64)}"}""")
        try {
            d.signUp()
            openMenu()
            d.click("Settings")
            d.click("Version")
            d.click("Check for updates")
            d.waitFor(hasText("An update is available"))
            d.click("Update")
            d.waitFor(hasText("Release 5.9.0"))
            // The sheet's own button, over the page's.
            val update = hasText("Update") and hasClickAction()
            rule.onAllNodes(update).let { it[it.fetchSemanticsNodes().size - 1] }.performSemanticsAction(SemanticsActions.OnClick)
            d.waitFor(hasText("Update could not be verified", substring = true))
            assertTrue(Logger.getLogsAsStrings().any { "SHA256" in it })
        } finally {
            d.dev("/dev/release", "{}") // the stand-in is shared with the test classes that follow
        }
    }

    /** O7: the About rows open the website in the browser and the share sheet with the app's text. */
    @Test
    fun aboutRowsOpenWebsiteAndShare() {
        d.signUp()
        openMenu()
        d.click("Settings")
        val app = shadowOf(rule.activity.application)
        d.click("Website")
        assertEquals(Uri.parse("https://product-site.example"), app.nextStartedActivity.data)
        d.click("Share App")
        val chooser = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://"))
    }

    private fun openMenu() = clickWhere { it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.width > 0f && it.boundsInRoot.left < 60f && it.boundsInRoot.top < 60f }

    private fun clickWhere(pick: (SemanticsNode) -> Boolean) {
        rule.waitUntil(10_000) { rule.onAllNodes(hasClickAction(), true).fetchSemanticsNodes().any(pick) }
        val n = rule.onAllNodes(hasClickAction(), true).fetchSemanticsNodes().first(pick)
        rule.onNode(SemanticsMatcher("node ${n.id}") { it.id == n.id }, true).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }
}
