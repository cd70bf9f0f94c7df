package app.evbefen.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.Lifecycle
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.services.CryptoMgr
import app.evbefen.services.LocalFileMgr
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J1–J4: backups on the Backup page of Settings, and the daily auto backup on resume. */
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class BackupTest {
    /**
     * Effects resume on the main thread, as in the app (the page toasts after its suspending calls);
     * the test's default unconfined dispatcher resumes them on the network's thread.
     */
    @get:Rule val rule = createAndroidComposeRule(MainActivity::class.java, kotlinx.coroutines.Dispatchers.Main)
    private val d = UiDriver(rule)

    /** The app's objects outlive the test's activity: log out so that the next test starts on the welcome screen. */
    @After fun logOut() { app.evbefen.screens.AppState.logout(null) }

    /** The view-model factory keeps the first test's Application in a static: the page's files would go to that one's folder. */
    @org.junit.Before fun freshViewModelFactory() =
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java, "_instance", null)

    private fun backupFiles() = File(rule.activity.filesDir, "backups").listFiles { f -> f.name.startsWith("kl_") }.orEmpty()

    /** Waits for the latest toast to read [text], running the main looper (an import's sync resumes on it). */
    private fun toast(text: String) = d.until(10_000) { ShadowToast.getTextOfLatestToast() == text }

    /** J1, J2: Backup Now writes an encrypted file that the list shows; deleting it empties the list. */
    @Test
    fun backUpNowThenDelete() {
        d.signUp()
        addPassword("Bank")
        openBackupPage()
        d.click("Backup Now")
        toast("Backup created")
        assertEquals(1, backupFiles().size)
        val item = Regex("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}")
        clickWhere { it.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }?.any { t -> item.matches(t.text) } == true }
        d.click("Delete")
        toast("Backup deleted")
        d.waitFor(hasText("No backups yet"))
        assertEquals(0, backupFiles().size)
    }

    /**
     * J3: another user's backup, picked in the file picker, is opened with the recovery key typed (a
     * wrong key is refused): its password is restored under a new id, pushed to the stand-in and opens.
     */
    @Test
    fun importAnotherUsersBackup() {
        val (key, copy) = backUpBank("picked.bk.gz")
        rule.activity.onBackPressedDispatcher.onBackPressed()
        d.click("Logout")
        d.waitFor(hasText("Are you sure?"))
        rule.onAllNodes(hasText("Logout") and hasClickAction()).fetchSemanticsNodes().last().let { n ->
            rule.onNode(SemanticsMatcher("confirm") { it.id == n.id }).performSemanticsAction(SemanticsActions.OnClick)
        }

        d.signUp()
        openBackupPage()
        pickAndImport(copy, Base64.encodeToString(ByteArray(32), Base64.NO_WRAP))
        toast("Import failed")
        pickAndImport(copy, key)
        toast("Imported 1 items")
        d.until { LocalFileMgr.getPendingFiles().isEmpty() && LocalFileMgr.getFiles("password").isNotEmpty() }
        assertFalse(LocalFileMgr.getFiles("password").single().id.startsWith("local_"))
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.activity.onBackPressedDispatcher.onBackPressed()
        d.click("Bank")
        d.waitFor(hasText("user-Bank"))
    }

    /** J3: this user's own backup, opened with the recovery key, reports what it imported (its item is already here). */
    @Test
    fun importOwnBackup() {
        val (key, copy) = backUpBank("own.bk.gz")
        pickAndImport(copy, "not a key")
        toast("Invalid recovery key")
        d.click("Cancel")
        pickAndImport(copy, key)
        toast("Imported 0 items")
    }

    /** J4: with Auto Backup on, resuming the app makes the day's backup once. */
    @Test
    fun autoBackupRunsOnResume() {
        d.signUp()
        addPassword("Bank")
        openBackupPage()
        clickWhere { it.config.contains(androidx.compose.ui.semantics.SemanticsProperties.ToggleableState) }
        assertEquals(0, backupFiles().size)
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitUntil(10_000) { backupFiles().size == 1 }
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
        assertTrue(backupFiles().size == 1)
    }

    /** Import Backup: the picker returns [file]; the recovery key is typed and the import confirmed. */
    private fun pickAndImport(file: File, key: String) {
        d.click("Import Backup")
        val shadow = shadowOf(rule.activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        d.waitFor(hasText("Import") and hasClickAction())
        d.type(key)
        d.click("Import")
    }

    private fun addPassword(title: String) {
        d.click("Add Password")
        d.type(title, 0)
        d.type("user-$title", 2)
        d.type("pw-$title", 3)
        d.click("Save")
        d.waitFor(hasText(title) and hasClickAction() and hasSetTextAction().not())
    }

    private fun openBackupPage() {
        openMenu()
        d.click("Settings")
        d.click("Backup")
        d.waitFor(hasText("Backup Now"))
    }

    /** The tab's menu button: the top-left button of the main screen. */
    private fun openMenu() = clickWhere { it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.width > 0f && it.boundsInRoot.left < 60f && it.boundsInRoot.top < 60f }

    private fun clickWhere(pick: (androidx.compose.ui.semantics.SemanticsNode) -> Boolean) {
        rule.waitUntil(10_000) { rule.onAllNodes(hasClickAction(), true).fetchSemanticsNodes().any { n -> pick(n) || n.children.any(pick) } }
        val n = rule.onAllNodes(hasClickAction(), true).fetchSemanticsNodes().first { n -> pick(n) || n.children.any(pick) }
        rule.onNode(SemanticsMatcher("node ${n.id}") { it.id == n.id }, true).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    /** A new user's password "Bank", backed up on the backup page; the recovery key and a copy of the backup named [name]. */
    private fun backUpBank(name: String): Pair<String, File> {
        d.signUp()
        addPassword("Bank")
        val key = CryptoMgr.getRecoveryKeyBase64()!!
        openBackupPage()
        d.click("Backup Now")
        toast("Backup created")
        return key to File(rule.activity.cacheDir, name).also { backupFiles().single().copyTo(it, overwrite = true) }
    }
}
