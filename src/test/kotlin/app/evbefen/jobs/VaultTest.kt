package app.evbefen.jobs

import android.content.ClipboardManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.loggedOutFirst
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * E. Vault jobs through the password tab. The effects run on a StandardTestDispatcher so that a
 * screen's coroutine resumes on the main thread after its IO work (as on a device), where the
 * default unconfined test dispatcher would resume it on the IO thread (a Toast there throws).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class VaultTest {
    val rule = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())

    /** The app's singletons outlive a test: a user the previous test signed up is logged out first. */
    @get:Rule val chain: RuleChain = loggedOutFirst(rule)

    /**
     * Waits (running the main looper, where SyncMgr pushes) until [done] holds and no local change
     * is left to push, then lets the screens take the result.
     */

    /** E4 create, E3 view and copy: the new password reaches the server and its username is copied. */
    @Test
    fun createViewAndCopyPassword() {
        val ui = UiDriver(rule)
        ui.signUp()
        ui.addPassword("Mail", "https://mail.example.org", "alice", "s3cret-Pass")
        val file = LocalFileMgr.getFiles("password").single()
        assertFalse(file.id.startsWith("local_"))
        assertEquals("1", file.ver)

        ui.click("Mail")
        ui.waitFor(hasText("alice"))
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("alice")))[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        val clip = rule.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip
        assertEquals("alice", clip?.getItemAt(0)?.text.toString())
    }

    /** E5 edit: a changed username is saved as the server's next version and shown on the page. */
    @Test
    fun editPassword() {
        val ui = UiDriver(rule)
        ui.signUp()
        ui.addPassword("Mail", "https://mail.example.org", "alice", "s3cret-Pass")
        ui.click("Mail")
        ui.waitFor(hasText("alice"))
        ui.openEdit()
        rule.onAllNodes(hasSetTextAction())[2].performTextReplacement("bob")
        ui.click("Save")
        ui.settlePush { LocalFileMgr.getFiles("password").single().ver == "2" }
        ui.waitFor(hasText("bob"))
    }

    /** E7 delete: the confirmed delete moves the password to the trash and off the list. */
    @Test
    fun deletePasswordToTrash() {
        val ui = UiDriver(rule)
        ui.signUp()
        ui.addPassword("Mail", "https://mail.example.org", "alice", "s3cret-Pass")
        ui.click("Mail")
        ui.waitFor(hasText("alice"))
        rule.onAllNodes(hasContentDescription("Delete"))[0].performSemanticsAction(SemanticsActions.OnClick)
        ui.click("Delete Password")
        ui.settlePush { LocalFileMgr.getTrashedFiles("password").isNotEmpty() }
        ui.waitFor(hasText("No Passwords Yet"))
        assertEquals(emptyList<Any>(), LocalFileMgr.getFiles("password"))
    }
}
