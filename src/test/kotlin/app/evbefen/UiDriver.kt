package app.evbefen

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.rules.ActivityScenarioRule
import java.net.URL
import java.net.URLEncoder

/** Drives the app's screens in tests: waits on the real network, clicks through semantics actions. */
class UiDriver<A : ComponentActivity>(val rule: AndroidComposeTestRule<ActivityScenarioRule<A>, A>) {
    fun dump(title: String) = println("=== $title ===\n" + rule.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))

    fun waitFor(m: SemanticsMatcher, timeoutMs: Long = 20_000) = try {
        rule.waitUntil(timeoutMs) { rule.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        dump("timeout waiting for ${m.description}"); throw e
    }

    /** Clicks the (first) enabled clickable node with [text], once it shows. */
    fun click(text: String) {
        val m = hasText(text) and hasClickAction() and isEnabled()
        waitFor(m)
        rule.onAllNodes(m)[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    fun type(text: String, index: Int = 0) {
        waitFor(hasSetTextAction())
        rule.onAllNodes(hasSetTextAction())[index].performTextInput(text)
        rule.waitForIdle()
    }

    /** The code the server stand-in sent to [alias] (GET /dev/code). */
    fun codeFor(alias: String): String =
        Regex("\"code\":\"(\\d+)\"").find(URL(System.getProperty("evbefen.server", "http://127.0.0.1:8787") + "/dev/code?alias=" + URLEncoder.encode(alias, "UTF-8")).readText())!!.groupValues[1]

    /**
     * Signs a new user up through the welcome screens (alias, code, Safe ID and nickname) and
     * waits for the main screen; returns the alias.
     */
    fun signUp(alias: String = "u${System.nanoTime() % 1_000_000_000}@example.com"): String {
        type(alias)
        click("Continue")
        click("Create Account")
        waitFor(hasText("Verify"))
        type(codeFor(alias))
        click("Verify")
        waitFor(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))
        click("Save")
        waitFor(hasText("My Passwords"))
        return alias
    }
}
