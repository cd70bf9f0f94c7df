package app.evbefen

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.rules.ActivityScenarioRule
import app.evbefen.passwordgen.BannerManager
import app.evbefen.screens.AppState
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.viewmodels.LegacyShareKey
import app.evbefen.viewmodels.PairingSuccess
import app.evbefen.viewmodels.SSOAuthViewModel
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Shadows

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

    /** Opens the edit form of the shown item once it has synced (its Save is enabled). */
    fun openEdit() {
        click("Edit")
        waitFor(hasText("Save") and hasClickAction() and isEnabled())
        rule.mainClock.advanceTimeByFrame()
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

    /** Waits for [cond], letting the main thread's clock move on and run the app's pending work between checks. */
    fun until(timeoutMs: Long = 20_000, cond: () -> Boolean) = rule.waitUntil(timeoutMs) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); rule.waitForIdle(); cond()
    }

    /** Calls a /dev/ hook of the server stand-in: a POST of [json], or a GET when it is null. */
    fun dev(path: String, json: String?): String {
        val c = URL(System.getProperty("evbefen.server", "http://127.0.0.1:8787") + path).openConnection() as HttpURLConnection
        if (json != null) {
            c.requestMethod = "POST"; c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    /** The main menu button of a tab header: the top-left button beside the Safe ID. */
    fun openMenu() {
        val m = hasClickAction() and hasAnySibling(hasText(CryptoMgr.getSafeId()!!))
        waitFor(m)
        rule.waitForIdle()
        val menu = rule.onAllNodes(m).fetchSemanticsNodes()
            .filter { SemanticsProperties.Text !in it.config && SemanticsProperties.EditableText !in it.config }
            .minBy { it.boundsInRoot.left }
        rule.onNode(SemanticsMatcher("menu button") { it.id == menu.id }).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    /** Signs a new user up starting logged out with no banners, whatever an earlier test in this JVM left. */
    fun signUpFresh(): String {
        rule.runOnIdle { if (AppState.loggedInFlow.value) AppState.logout(null) }
        BannerManager.banners.value.forEach { BannerManager.removeMessage(it.id) }
        return signUp()
    }

    /** Logs out and lets the last server call finish, so that no call outlives this test's main thread. */
    fun logOutAndSettle() {
        rule.runOnIdle { if (AppState.loggedInFlow.value) AppState.logout(null) }
        until { !API.reqMutex.isLocked }
    }

    /** Waits for [done] while the main looper runs (a push's replies resume on it). */
    fun settled(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "not settled in 20 s" }
            Thread.sleep(50); rule.waitForIdle()
        }
    }

    /** Runs the main looper until [done] and no local change is left to push. */
    fun settlePush(done: () -> Boolean = { true }) {
        rule.waitUntil(10_000) { Shadows.shadowOf(Looper.getMainLooper()).idle(); done() && LocalFileMgr.getPendingFiles().isEmpty() }
        rule.mainClock.advanceTimeByFrame()
        rule.waitForIdle()
    }

    /**
     * A sign-in request of an app with its own data (and the box key [encPk], when given; the stand-in's
     * checklist plugin when [plugin]; with access-point access, the Account Key sealed to it, when [ap]), approved
     * through the sign-in page's view model; returns the app id.
     */
    fun authoriseAp(encPk: String? = null, plugin: Boolean = false, ap: Boolean = false): String {
        val key = encPk?.let { ""","enc_pk":"$it"""" }.orEmpty() + (if (plugin) ""","plugin":"checklist"""" else "") + (if (ap) ""","ap":true""" else "")
        val tmpId = Regex("\"tmp_id\":\"(\\w+)\"").find(dev("/dev/ap", """{"app_name":"Notes app","app_data":true$key}"""))!!.groupValues[1]
        val vm = SSOAuthViewModel(LegacyShareKey(tmpId, null))
        rule.runOnUiThread { vm.viewModelScope.launch { vm.load(); vm.approve() } }
        until { vm.state.value is PairingSuccess }
        return (vm.state.value as PairingSuccess).appId!!
    }

    /** Settings > Delete Local Data, then logs in again with [alias] and its code (the page after Verify is left to the caller). */
    fun deleteLocalDataAndLogIn(alias: String) {
        click("Delete Local Data")
        click("Delete Local Data")
        click("Delete")
        waitFor(hasText("Enter your linked email or phone number"))
        type(alias)
        click("Continue")
        waitFor(hasText("Welcome back"))
        val go = rule.onAllNodes(hasText("Continue") and hasClickAction())
        go[go.fetchSemanticsNodes().size - 1].performSemanticsAction(SemanticsActions.OnClick)
        waitFor(hasText("Verify"))
        type(codeFor(alias))
        click("Verify")
    }

    /** Runs [block] on the main thread as the app's screens do, waiting for its result. */
    @OptIn(DelicateCoroutinesApi::class)
    fun <T> call(block: suspend () -> T): T {
        var r: Result<T>? = null
        GlobalScope.launch(Dispatchers.Main) { r = runCatching { block() } }
        until { r != null }
        return r!!.getOrThrow()
    }

    /** Adds a password from the empty list's button or the "+" beside the search field, and waits for its push. */
    fun addPassword(title: String, url: String, user: String, pass: String) {
        waitFor(hasText("My Passwords"))
        if (rule.onAllNodes(hasText("Add Password")).fetchSemanticsNodes().isEmpty()) clickRightmost(hasClickAction() and hasAnySibling(hasSetTextAction()))
        else click("Add Password")
        waitFor(hasText("New Password"))
        type(title, 0); type(url, 1); type(user, 2); type(pass, 3)
        click("Save")
        waitFor(hasText("My Passwords"))
        settlePush { LocalFileMgr.getFiles("password").any { it.dataPlain?.let { d -> String(d).contains(title) } == true } }
    }

    /** Clicks the lowest, then rightmost node matching [m] (the "+" beside the search field, the tag filter left of it). */
    fun clickRightmost(m: SemanticsMatcher) {
        waitFor(m)
        val n = rule.onAllNodes(m).fetchSemanticsNodes().maxBy { it.boundsInRoot.bottom * 10_000 + it.boundsInRoot.left }
        rule.onNode(SemanticsMatcher("rightmost") { it.id == n.id }).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    fun back() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    /** A 2FA card showing its code, in two halves of three digits. */
    val code = SemanticsMatcher("a card with its code") { n -> n.config.getOrNull(SemanticsProperties.Text)?.let { shownCode(it.map { t -> t.text }) } != null }
    fun shownCode(texts: List<String>) = texts.zipWithNext().firstOrNull { (a, b) -> Regex("\\d{3}").matches(a) && Regex("\\d{3}").matches(b) }?.let { it.first + it.second }

    /** Picks [item] in the list's "+" menu (the button beside the search field). */
    fun openAddMenu(item: String) {
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasSetTextAction()))[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        rule.onAllNodes(hasText(item) and hasAnyAncestor(isPopup()))[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    /** The 2FA card's open button (its chevron) opens its page, once the code shows and has its server id. */
    fun openEntry() {
        waitFor(code)
        settled { LocalFileMgr.getPendingFiles().isEmpty() }
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(code))[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }
}

/** [rule] run after the user an earlier test signed up (the app's singletons outlive a test) is logged out. */
fun loggedOutFirst(rule: TestRule): RuleChain = RuleChain.outerRule { base, _ ->
    object : Statement() {
        override fun evaluate() {
            if (AppState.loggedInFlow.value) AppState.logout(null, true)
            base.evaluate()
        }
    }
}.around(rule)
