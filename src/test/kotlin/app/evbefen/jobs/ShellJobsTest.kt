package app.evbefen.jobs

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A3: the main shell (tabs, tab memory, top menu). */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)

    /** Tests share the app's singletons: each starts logged out, once an earlier test's last request has ended. */
    @Before fun loggedOut() = ui.logOutAndSettle()

    /** A3: switch tabs from the bottom bar, come back to the last tab after a restart (where the first tap switches again), open a page from the menu. */
    @Test
    fun tabsRememberTheLastOneAndMenuOpensPages() {
        ui.signUp()
        ui.click("Notes")
        ui.waitFor(hasText("My Notes"))
        val prefs = rule.activity.getSharedPreferences("kl_prefs", Context.MODE_PRIVATE)
        assertEquals("notes", prefs.getString("kl.selected_tab", null))
        rule.activityRule.scenario.recreate()
        ui.waitFor(hasText("My Notes"))
        ui.click("Passwords")
        ui.waitFor(hasText("My Passwords"), 5_000)
        ui.openMenu()
        listOf("Scan QR Code", "Profile", "Settings").forEach { ui.waitFor(hasText(it)) }
        ui.waitFor(hasText("v", substring = true) and hasText("(", substring = true))
        ui.click("Tags")
        ui.waitFor(hasText("New Tag"))
    }
}
