package app.evbefen.jobs

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextReplacement
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.loggedOutFirst
import app.evbefen.services.LocalFileMgr
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.rules.RuleChain
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** E1, E2, E8 (search, one site's passwords, history). */
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class OrganiseTest {
    val rule = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())
    private val ui = UiDriver(rule)

    /** The app's singletons outlive a test: a user the previous test signed up is logged out first. */
    @get:Rule val chain: RuleChain = loggedOutFirst(rule)

    /** E1 search and E2 one site's passwords: a search leaves only the matching site; the site group (its domain and count) lists both of its passwords. */
    @Test
    fun searchAndSitePasswords() {
        ui.signUp()
        ui.addPassword("Mail", "https://mail.example.org", "alice", "s3cret-Pass")
        ui.addPassword("Mail2", "https://www.example.org", "bob", "s3cret-Pass")
        ui.addPassword("Bank", "https://bank.test", "carol", "s3cret-Pass")
        ui.type("bank", 0)
        ui.waitFor(hasText("Bank"))
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("example.org", substring = true)).fetchSemanticsNodes().isEmpty() }
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("")
        rule.waitForIdle()
        ui.waitFor(hasText("2 passwords"))
        ui.clickRightmost(hasText("example.org", substring = true) and hasClickAction())
        ui.waitFor(hasText("Mail"))
        ui.waitFor(hasText("Mail2"))
    }

    /** E8: after an edit, the history opens the previous revision decrypted, with its old username. */
    @Test
    fun versionHistoryShowsPreviousRevision() {
        ui.signUp()
        ui.addPassword("Bank", "https://bank.test", "carol", "s3cret-Pass")
        ui.click("Bank")
        ui.waitFor(hasText("carol"))
        ui.openEdit()
        rule.onAllNodes(hasSetTextAction())[2].performTextReplacement("dave")
        ui.click("Save")
        ui.settlePush { LocalFileMgr.getFiles("password").single().ver == "2" }
        ui.waitFor(hasText("dave"))
        ui.click("Version History")
        ui.waitFor(hasText("Current version"))
        ui.clickRightmost(hasText("1") and hasClickAction())
        rule.waitUntil(10_000) { ui.settlePush(); rule.onAllNodes(hasText("carol")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, rule.onAllNodes(hasText("Failed to decrypt content")).fetchSemanticsNodes().size)
    }
}
