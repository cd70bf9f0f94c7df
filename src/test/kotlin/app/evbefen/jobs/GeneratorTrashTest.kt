package app.evbefen.jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.SemanticsMatcher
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
import app.evbefen.services.FileEnc
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.MsgPack
import app.evbefen.services.TagsMgr
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** E6 password generator, H2 tag filter, H3 trash and the notes' version history. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class GeneratorTrashTest {
    val rule = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())
    private val ui = UiDriver(rule)

    /** The app's singletons outlive a test: a user the previous test signed up is logged out first. */
    @get:Rule val chain: RuleChain = loggedOutFirst(rule)

    private val searchBarButton = hasClickAction() and hasAnySibling(hasSetTextAction())
    private fun titles(files: List<app.evbefen.models.LocalFile>) = files.map { (MsgPack.unpack(it.dataPlain!!) as Map<*, *>)["title"] }.toSet()

    /** Adds a note (with the tag named [tag], if any) from the empty list's button or the "+" beside the search field. */
    private fun addNote(title: String, tag: String? = null) {
        ui.waitFor(hasText("My Notes"))
        if (rule.onAllNodes(hasText("Add Note")).fetchSemanticsNodes().isEmpty()) clickLast(searchBarButton, unmerged = false)
        else ui.click("Add Note")
        ui.waitFor(hasText("New Note"))
        ui.type(title, 0)
        ui.type("- [ ] milk", 1)
        tag?.let { ui.click(it) }
        ui.click("Save")
        ui.waitFor(hasText(title))
        ui.settlePush { LocalFileMgr.getFiles("note").any { String(it.dataPlain ?: ByteArray(0)).contains(title) && !it.id.startsWith("local_") } }
    }

    /** Clicks the [fromEnd]th last node matching [m] (the generator after the show/hide button; the tag filter before "+"). */
    private fun clickLast(m: SemanticsMatcher, fromEnd: Int = 0, unmerged: Boolean = true) {
        rule.waitUntil(20_000) { rule.onAllNodes(m, unmerged).fetchSemanticsNodes().size > fromEnd }
        val n = rule.onAllNodes(m, unmerged).fetchSemanticsNodes().let { it[it.size - 1 - fromEnd] }
        rule.onNode(SemanticsMatcher("node ${n.id}") { it.id == n.id }, unmerged).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    /**
     * E6: under 8 characters the generator fails and Use is off; at 8 without symbols its password
     * goes into the form and is saved.
     */
    @Test
    fun generatedPasswordIsSaved() {
        ui.signUp()
        ui.click("Add Password")
        ui.type("Gen", 0)
        clickLast(hasClickAction() and hasAnySibling(hasText("Enter password")))
        ui.waitFor(hasText("Length: 16"))
        repeat(9) { ui.click("-") }
        ui.waitFor(hasText("Failed to generate password"))
        rule.onNode(hasText("Use") and hasClickAction()).assertIsNotEnabled()
        ui.click("+")
        ui.click("Symbols")
        ui.waitFor(hasText("Length: 8"))
        val shown = rule.onAllNodes(hasAnySibling(hasText("Length: 8")) and SemanticsMatcher("8 letters or digits") { n ->
            n.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { Regex("[A-Za-z0-9]{8}").matches(it.text) } == true
        }, true).fetchSemanticsNodes().single().config[SemanticsProperties.Text].single().text
        ui.click("Use")
        ui.click("Save")
        ui.settlePush { LocalFileMgr.getFiles("password").any { !it.id.startsWith("local_") } }
        val file = LocalFileMgr.getFiles("password").single()
        val data = FileEnc.decFileData(file.dataEnc!!, FileEnc.decFileKeyAuto(file.dataFilekey!!, false)!!)!!
        assertEquals(shown, (MsgPack.unpack(data) as Map<*, *>)["password"])
    }

    /**
     * H2: a tag is picked in the note form; with it chosen in the filter sheet only that note is
     * listed, the (empty) password list says so, and its "Clear Filter" lists both notes again.
     */
    @Test
    fun tagFilterShowsTaggedOnly() {
        ui.signUp()
        ui.openMenu()
        ui.click("Tags")
        ui.click("New Tag")
        ui.settlePush { TagsMgr.tags.value.size == 1 }
        ui.back()
        ui.waitFor(hasText("My Passwords"))
        ui.click("Notes")
        addNote("Groceries", "New Tag")
        addNote("Todo")
        clickLast(searchBarButton, fromEnd = 1, unmerged = false)
        clickLast(hasText("New Tag") and hasClickAction(), unmerged = false)
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Todo")).fetchSemanticsNodes().isEmpty() }
        ui.waitFor(hasText("Groceries"))
        ui.click("Passwords")
        ui.waitFor(hasText("Nothing matches the tag filter"))
        ui.click("Clear Filter")
        ui.click("Notes")
        ui.waitFor(hasText("Todo"))
    }

    /** H3: from Settings > Trash, one password is restored, one deleted forever, and the trash emptied of the last. */
    @Test
    fun trashRestoreDeleteEmpty() {
        ui.signUp()
        for (t in listOf("Bank", "Mail", "Shop")) ui.addPassword(t, "https://${t.lowercase()}.test", "alice", "s3cret-Pass")
        for (t in listOf("Shop", "Mail", "Bank")) {
            ui.click(t)
            ui.waitFor(hasText("alice"))
            rule.onAllNodes(hasContentDescription("Delete"))[0].performSemanticsAction(SemanticsActions.OnClick)
            ui.click("Delete Password")
            ui.settlePush { titles(LocalFileMgr.getTrashedFiles("password")).contains(t) }
        }
        ui.openMenu()
        ui.click("Settings")
        ui.click("Trash")
        ui.waitFor(hasText("Shop"))
        ui.click("Bank")
        ui.click("\u2022\u2022\u2022\u2022\u2022\u2022")
        ui.waitFor(hasText("Username: alice", substring = true))
        ui.click("Restore")
        ui.settlePush { titles(LocalFileMgr.getFiles("password")) == setOf("Bank") }
        ui.click("Mail")
        ui.click("Delete")
        ui.click("Delete")
        ui.settlePush { titles(LocalFileMgr.getTrashedFiles("password")) == setOf("Shop") }
        clickLast(hasClickAction() and hasAnySibling(hasText("Trash")))
        ui.click("Delete")
        ui.waitFor(hasText("Trash is empty"))
        ui.settlePush { LocalFileMgr.getTrashedFiles("password").isEmpty() }
        assertEquals(setOf("Bank"), titles(LocalFileMgr.getFiles("password")))
        ui.back()
        ui.waitFor(hasText("Danger Zone"))
        ui.back()
        ui.waitFor(hasText("Bank"))
    }

    /** F: a note's version history opens its first revision, decrypted, with the old text. */
    @Test
    fun noteHistoryShowsPreviousRevision() {
        ui.signUp()
        ui.click("Notes")
        addNote("Groceries")
        ui.click("Groceries")
        ui.click("Edit")
        ui.waitFor(hasText("- [ ] milk"))
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("bread")
        ui.click("Save")
        ui.settlePush { LocalFileMgr.getFiles("note").single().ver == "2" }
        ui.waitFor(hasText("bread"))
        ui.click("Version History")
        ui.waitFor(hasText("Current version"))
        clickLast(hasText("1") and hasClickAction(), unmerged = false)
        rule.waitUntil(10_000) { ui.settlePush(); rule.onAllNodes(hasText("- [ ] milk")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, rule.onAllNodes(hasText("Failed to decrypt content")).fetchSemanticsNodes().size)
    }
}
