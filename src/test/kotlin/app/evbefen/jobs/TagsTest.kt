package app.evbefen.jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.TagsMgr
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** H1 (tags), in a JVM of its own: its last step leaves a tag's name field focused. */
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class TagsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())
    private val ui = UiDriver(rule)

    /** H1: every New Tag adds a tag, also once the tag config has synced; tags are reordered, deleted and renamed; the tag config reaches the server. */
    @Test
    fun manageTags() {
        ui.signUp()
        ui.openMenu()
        ui.click("Tags")
        // The top bar's button (a tag's name field reads "New Tag" too).
        val newTag = hasText("New Tag") and hasClickAction() and hasSetTextAction().not()
        for (n in 1..3) {
            ui.waitFor(newTag)
            rule.onAllNodes(newTag)[0].performSemanticsAction(SemanticsActions.OnClick)
            ui.settlePush { TagsMgr.tags.value.size == n && LocalFileMgr.getFiles("config").single().let { !it.id.startsWith("local_") } }
        }
        val (first, second, third) = TagsMgr.tags.value
        rule.onAllNodes(hasText("\u25BC") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        ui.settlePush { TagsMgr.tags.value.map { it.id } == listOf(second.id, first.id, third.id) }
        rule.onAllNodes(hasText("\uD83D\uDDD1") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        ui.settlePush { TagsMgr.tags.value.map { it.id } == listOf(first.id, third.id) }
        // A name is saved when its field loses focus.
        val fields = hasSetTextAction() and hasText("New Tag", substring = true)
        rule.onAllNodes(fields)[1].performTextInput("Work")
        rule.onAllNodes(fields)[0].performSemanticsAction(SemanticsActions.RequestFocus)
        ui.settlePush { TagsMgr.tag(third.id)?.name == "WorkNew Tag" }
        val cfg = LocalFileMgr.getFiles("config").single()
        assertEquals(listOf(first.id, third.id), TagsMgr._parseTags(cfg.dataPlain).map { it.id })
        assertEquals(false, cfg.id.startsWith("local_"))
    }
}
