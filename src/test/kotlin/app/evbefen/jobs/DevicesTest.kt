package app.evbefen.jobs

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.services.API
import app.evbefen.screens.AppState
import app.evbefen.viewmodels.LegacyShareKey
import app.evbefen.viewmodels.DelegatedRequest
import app.evbefen.viewmodels.ApsViewModel
import app.evbefen.viewmodels.ErrorResult
import java.util.Base64
import app.evbefen.viewmodels.PairingSuccess
import app.evbefen.viewmodels.SSOAuthViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** L: an access point asks to sign in (L5), shows in the devices tab (L1), is renamed in its sheet (L2), narrowed to notes (L3), unlocked for an hour (K6) and removed (L4). */
@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val ui = UiDriver(rule)

    @Test
    fun authoriseRenameUnlockAndRemoveADevice() {
        if (AppState.loggedInFlow.value) rule.runOnUiThread { AppState.logout(null) }
        ui.signUp()
        val tmpId = Regex("\"tmp_id\":\"(\\w+)\"").find(ui.dev("/dev/ap", """{"app_name":"Browser extension","device_name":"Laptop","ap":true}"""))!!.groupValues[1]
        // The sign-in request page's view model, as the sso_auth/{tmpId} route builds it.
        val vm = SSOAuthViewModel(LegacyShareKey(tmpId, null))
        rule.runOnUiThread { vm.viewModelScope.launch { vm.load(); vm.approve() } }
        ui.until { vm.state.value is PairingSuccess }

        ui.click("Devices")
        ui.waitFor(hasText("Laptop"))
        menuOf("Laptop")
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Work laptop")
        rule.onNodeWithContentDescription("Save").performClick()
        ui.waitFor(hasText("Work laptop") and hasClickAction())

        // L3 right after the rename: the sheet, reopened too, shows the one scope; the server keeps the new name.
        menuOf("Work laptop")
        ui.click("File Access Scope")
        rule.onNode(hasText("Notes") and hasAnyAncestor(hasAnyChild(hasText("Access scope")))).performClick() // its tab
        rule.onNode(hasText("Notes (", substring = true) and hasClickAction()).performClick()
        ui.click("Apply")
        val scoped = hasText("File Access Scope") and hasText("1")
        ui.waitFor(scoped)
        val appId = (vm.state.value as PairingSuccess).appId!!
        val stored = ui.call { ApsViewModel().listAps { true } }.getOrThrow().single { it.id == appId }
        assertEquals(listOf("Work laptop", setOf("note")), listOf(stored.name, stored.scope))

        // K6: unlocked for an hour, the sheet shows the countdown and its Lock button.
        ui.click("1h")
        ui.waitFor(hasText("Unlocked (", substring = true))
        menuOf("Work laptop")
        ui.waitFor(scoped)
        ui.waitFor(hasText("Lock"))

        ui.click("Delete")
        ui.waitFor(hasText("Cancel"))
        rule.onAllNodes(hasText("Delete") and hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1].performClick() }
        ui.until { rule.onAllNodesWithText("Work laptop").fetchSemanticsNodes().isEmpty() }
    }

    /** L6: a web login requested through a link is approved, once. */
    @Test
    fun approveDelegatedSignInOnce() {
        if (AppState.loggedInFlow.value) rule.runOnUiThread { AppState.logout(null) }
        ui.signUp()
        val request = Regex("\"request\":\"([\\w-]+)\"").find(ui.dev("/dev/delegated", """{"app_name":"Web shop"}"""))!!.groupValues[1]
        val delegated = SSOAuthViewModel(DelegatedRequest(Base64.getUrlDecoder().decode(request)))
        rule.runOnUiThread { delegated.viewModelScope.launch { delegated.load(); delegated.approve() } }
        ui.until { delegated.state.value is PairingSuccess }
        // The same request can't be approved twice.
        val again = SSOAuthViewModel(DelegatedRequest(Base64.getUrlDecoder().decode(request)))
        rule.runOnUiThread { again.viewModelScope.launch { again.load(); again.approve() } }
        ui.until { again.state.value is ErrorResult }
    }

    /** L5: a sign-in QR whose request is unknown or expired says so; the session stays (its devices still load). */
    @Test
    fun expiredSignInQrLeavesTheSession() {
        if (AppState.loggedInFlow.value) rule.runOnUiThread { AppState.logout(null) }
        ui.signUp()
        val appId = ui.authoriseAp()
        val vm = SSOAuthViewModel(LegacyShareKey("424242", null))
        rule.runOnUiThread { vm.viewModelScope.launch { vm.load() } }
        ui.until { (vm.state.value as? ErrorResult)?.message == "SSO request expired" }
        val aps = ApsViewModel()
        rule.runOnUiThread { aps.viewModelScope.launch { aps.refreshDeviceList() } }
        ui.until { aps.accessPoints.any { it.id == appId } }
    }

    /** Opens the sheet of the device row showing [name]: a tap on the row. */
    private fun menuOf(name: String) = ui.click(name)

    /** Logs out and lets the app's last requests finish before the next test resets the main looper (they hold the API's request lock). */
    @After fun settle() = ui.logOutAndSettle()
}
