package app.evbefen.jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.screens.AppState
import app.evbefen.services.LocalFileMgr
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * F1–F6: a note is written, listed, read from the server, ticked, edited and deleted. The effects
 * run on a StandardTestDispatcher, as in VaultTest: the editor's save toasts after its IO work.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class NotesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())
    private val ui = UiDriver(rule)

    @Before @After fun loggedOut() { AppState.logout(null) }

    /** F4, F1, F2 (and I1 for a note): the new note is listed and opens with its body as the server sends it back; its Share action opens the share page. */
    @Test
    fun newNoteIsListedAndOpens() {
        ui.signUp()
        createNote("Groceries", "- [ ] milk")
        ui.click("Groceries")
        ui.waitFor(hasText("milk"))
        ui.waitFor(hasText("v1"))
        ui.waitFor(hasContentDescription("Share") and hasClickAction())
        rule.onAllNodes(hasContentDescription("Share") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        ui.waitFor(hasText("Read Only"))
    }

    /** F3: a ticked checklist item is saved (file_update); reopened from the server it stays ticked. */
    @Test
    fun tickedItemIsSaved() {
        ui.signUp()
        createNote("Groceries", "- [ ] milk")
        ui.click("Groceries")
        ui.click("\u2610")
        ui.waitFor(hasText("v2"))
        ui.back()
        ui.click("Groceries")
        ui.waitFor(hasText("\u2611"))
    }

    /** F5: an edited note shows its new text. */
    @Test
    fun editedNoteIsSaved() {
        ui.signUp()
        createNote("Groceries", "- [ ] milk")
        ui.click("Groceries")
        ui.click("Edit")
        ui.waitFor(hasText("- [ ] milk"))
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("bread and butter")
        ui.click("Save")
        ui.waitFor(hasText("bread and butter"))
        ui.waitFor(hasText("v2"))
    }

    /** F6: a deleted note leaves the list. */
    @Test
    fun deletedNoteLeavesList() {
        ui.signUp()
        createNote("Groceries", "- [ ] milk")
        ui.click("Groceries")
        ui.waitFor(hasText("milk"))
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("Edit")))[0].performSemanticsAction(SemanticsActions.OnClick)
        ui.click("Delete")
        ui.waitFor(hasText("No Notes Yet"))
    }

    private fun createNote(title: String, body: String) {
        ui.click("Notes")
        ui.click("Add Note")
        ui.type(title, 0)
        ui.type(body, 1)
        ui.click("Save")
        ui.waitFor(hasText(title))
        // Opened before its push ends, the note would still carry its local id.
        ui.settlePush { LocalFileMgr.getFiles("note").any { String(it.dataPlain ?: ByteArray(0)).contains(title) && !it.id.startsWith("local_") } }
    }

}
