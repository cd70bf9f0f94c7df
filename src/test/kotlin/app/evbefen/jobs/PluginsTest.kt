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
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** N1, N4: an approved plugin app becomes a tab at the next connect; the tab lists the plugin's data and runs its buttons. */
@RunWith(RobolectricTestRunner::class)
class PluginsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)

    @Test
    fun pluginTabListsItsDataAndRunsItsButtons() {
        ui.signUp()
        ui.authoriseAp(plugin = true)
        // The server restarts; the app reconnects and loads its plugins (WsMgr.syncAndConnect).
        ui.dev("/dev/ws_drop", """{"safe_id":"${CryptoMgr.safeId}"}""")
        ui.until { AppState.cachedKeyFlow.value != null }
        ui.click("Checklist")
        // The plugin's list (plugin_data_list) ends in its own "Add item" button, below the title bar's.
        val add = hasText("Add item") and hasClickAction()
        ui.until { rule.onAllNodes(add).fetchSemanticsNodes().size == 2 }
        rule.onAllNodes(add)[1].performSemanticsAction(SemanticsActions.OnClick)
        ui.waitFor(hasText("Item 1"))
        // The title bar's button runs the plugin's own action (plugin_user_action), then the list reloads.
        ui.click("Add item")
        ui.waitFor(hasText("Item 2"))
    }

    @After fun settle() = ui.logOutAndSettle()
}
