package app.evbefen.jobs

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import androidx.lifecycle.Lifecycle
import app.evbefen.models.RecoveryMeta
import app.evbefen.models.RecoveryReminder
import app.evbefen.passwordgen.BannerManager
import app.evbefen.screens.AppState
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.RecoveryReminderMgr
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** D: recovery set-up and maintenance while logged in (Settings > Recovery Key). */
@RunWith(RobolectricTestRunner::class)
class RecoverySetupTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)

    @After fun settle() = ui.logOutAndSettle()

    /** The main menu: the top bar's first (top-left) icon button. */
    private fun openRecovery() {
        ui.openMenu()
        ui.click("Settings")
        ui.click("Recovery Key")
    }

    /** Sets the fields from [first] on: the master password, then the answers. */
    private fun fillAnswers(first: Int, password: String, answers: List<String>) {
        ui.waitFor(hasSetTextAction())
        (listOf(password) + answers).forEachIndexed { i, v -> rule.onAllNodes(hasSetTextAction())[first + i].performTextReplacement(v) }
        rule.waitForIdle()
    }

    private fun banners() = BannerManager.banners.value.map { it.msg }

    /** The set-up form (hint, master password, three picked questions and answers), then Save. */
    private fun enterSetup() {
        ui.click("Set Up Security Answers")
        ui.waitFor(hasText("Select a question"))
        ui.type("my hint", 0)
        listOf("Mother's maiden name.", "Name of my first pet.", "City I was born in.").forEach { q ->
            ui.click("Select a question")
            ui.click(q)
        }
        fillAnswers(1, "master-pw", listOf("a1", "a2", "a3"))
        ui.click("Save")
        ui.waitFor(hasText("Confirm"))
    }

    /** D1, D2: status "not set up", the set-up and its confirmation (a wrong answer is refused first). */
    @Test
    fun setsUpSecurityAnswers() {
        ui.signUpFresh()
        openRecovery()
        ui.waitFor(hasText("Security questions not set up for this account"))
        enterSetup()
        fillAnswers(0, "master-pw", listOf("a1", "a2", "wrong"))
        ui.click("Confirm")
        ui.until { "Answers do not match" in banners() }
        fillAnswers(0, "master-pw", listOf("a1", "a2", "a3"))
        ui.click("Confirm")
        ui.waitFor(hasText("Security Questions") and hasClickAction())
        val meta = RecoveryMeta.fromMsgPack(AppState.getRecoveryMeta()!!)!!
        assertEquals(listOf("combo"), meta.methods)
        assertEquals("my hint", meta.combo!!["master_pswd_hint"])
    }

    /** D3: the saved answers are checked (wrong ones are refused). */
    @Test
    fun verifiesSecurityAnswers() {
        ui.signUpFresh()
        openRecovery()
        enterSetup()
        fillAnswers(0, "master-pw", listOf("a1", "a2", "a3"))
        ui.click("Confirm")
        ui.click("Security Questions")
        ui.waitFor(hasText("Verify"))
        fillAnswers(0, "master-pw", listOf("a1", "a2", "nope"))
        ui.click("Verify")
        ui.until { "Invalid credentials" in banners() }
        fillAnswers(0, "master-pw", listOf("a1", "a2", "a3"))
        ui.click("Verify")
        ui.until { "Recovery method saved" in banners() }
    }

    /** D4, D6, D7: the recovery key as text, confirmed by typing it back (another key is refused with a message); "text" is then registered and the page closes. */
    @Test
    fun savesRecoveryKeyAsText() {
        ui.signUpFresh()
        openRecovery()
        ui.click("Physical Key Storage")
        ui.click("Save as text")
        val key = CryptoMgr.getRecoveryKeyBase64()!!
        ui.waitFor(hasText(key))
        ui.click("I have saved my key")
        ui.type("A".repeat(43) + "=")
        ui.waitFor(hasText("Key does not match. Please check and try again."))
        ui.waitFor(hasText("Continue") and isNotEnabled())
        fillAnswers(0, key, emptyList())
        ui.waitFor(hasText("Key matches!"))
        ui.click("Continue")
        ui.until { AppState.getRecoveryMeta()?.let { RecoveryMeta.fromMsgPack(it) }?.methods == listOf("text") }
        ui.until { rule.onAllNodes(hasText("Key matches!")).fetchSemanticsNodes().isEmpty() }
    }

    /** D8: a reminder overdue past its grace period locks new items until recovery is checked. */
    @Test
    fun locksNewItemsWhenRecoveryCheckIsOverdue() {
        ui.signUpFresh()
        ui.until { !API.reqMutex.isLocked } // the sign-up's own recovery-meta fetch lands first
        val overdue = RecoveryMeta(listOf("combo"), null, RecoveryReminder(System.currentTimeMillis() - 4 * 86_400_000L, 0, "combo"))
        rule.runOnIdle {
            AppState.setRecoveryMeta(overdue.toMsgPack())
            RecoveryReminderMgr.clear()
        }
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        ui.click("Add Password")
        ui.waitFor(hasText("Account Locked"))
        ui.click("Go to Settings")
        ui.waitFor(hasText("Key Recovery"))
    }
}
