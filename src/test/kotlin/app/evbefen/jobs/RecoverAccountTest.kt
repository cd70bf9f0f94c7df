package app.evbefen.jobs

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextReplacement
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.passwordgen.BannerManager
import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * C: recovering an account on a new device. The "new device" is this one after sign-up, recovery
 * set-up and Settings > Delete Local Data, which removes the keys kept on the device.
 */
@RunWith(RobolectricTestRunner::class)
class RecoverAccountTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)

    @After fun settle() = ui.logOutAndSettle()

    /** Settings, through the main menu (the top bar's first, top-left, icon button). */
    private fun openSettings() {
        ui.openMenu()
        ui.click("Settings")
    }

    private fun fill(vararg values: String) {
        ui.waitFor(hasSetTextAction())
        values.forEachIndexed { i, v -> rule.onAllNodes(hasSetTextAction())[i].performTextReplacement(v) }
        rule.waitForIdle()
    }

    /** Deletes the local data, then logs in again with [alias] and its code: the key recovery page. */
    private fun wipeAndLogIn(alias: String) {
        ui.deleteLocalDataAndLogIn(alias)
        ui.waitFor(hasText("Use the recovery combination"))
    }

    /** C1, C4: the recovery page offers the set-up method; wrong answers are refused, right ones restore the keys. */
    @Test
    fun recoversWithSecurityAnswers() {
        val alias = ui.signUpFresh()
        val safeId = CryptoMgr.getSafeId()
        openSettings()
        ui.click("Recovery Key")
        ui.click("Set Up Security Answers")
        ui.waitFor(hasText("Select a question"))
        listOf("Mother's maiden name.", "Name of my first pet.", "City I was born in.").forEach { q ->
            ui.click("Select a question")
            ui.click(q)
        }
        fill("hint", "master-pw", "a1", "a2", "a3")
        ui.click("Save")
        ui.waitFor(hasText("Confirm"))
        fill("master-pw", "a1", "a2", "a3")
        ui.click("Confirm")
        ui.waitFor(hasText("Security Questions") and hasClickAction())
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        wipeAndLogIn(alias)
        ui.waitFor(hasText("Recovery key") and isNotEnabled())
        ui.click("Combination")
        ui.waitFor(hasText("Recover Account"))
        fill("master-pw", "a1", "a2", "oops")
        ui.click("Recover Account")
        ui.until { BannerManager.banners.value.any { it.msg == "Invalid credentials" } }
        fill("master-pw", "a1", "a2", "a3")
        ui.click("Recover Account")
        ui.waitFor(hasText("My Passwords"))
        assertEquals(safeId, CryptoMgr.getSafeId())
        assertTrue(AppState.loggedInFlow.value)
    }

    /** C3: the recovery key saved as text is typed in on the new device (a key of another account is refused). */
    @Test
    fun recoversWithTypedRecoveryKey() {
        val alias = ui.signUpFresh()
        openSettings()
        ui.click("Recovery Key")
        ui.click("Physical Key Storage")
        ui.click("Save as text")
        val key = CryptoMgr.getRecoveryKeyBase64()!!
        ui.click("I have saved my key")
        fill(key)
        ui.click("Continue")
        ui.waitFor(hasText("My Passwords"))
        openSettings()
        wipeAndLogIn(alias)
        ui.click("Recovery key")
        fill("A".repeat(43) + "=")
        ui.click("Continue")
        ui.waitFor(hasText("Recovery key does not match your account"))
        fill(key)
        ui.click("Continue")
        ui.waitFor(hasText("My Passwords"))
    }
}
