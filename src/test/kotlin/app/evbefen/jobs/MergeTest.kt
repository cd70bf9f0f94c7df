package app.evbefen.jobs

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextReplacement
import app.evbefen.MainActivity
import app.evbefen.UiDriver
import app.evbefen.loggedOutFirst
import app.evbefen.services.DiffMerger
import app.evbefen.services.FileEnc
import app.evbefen.services.LineDiff
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.MsgPack
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.util.Base64
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * E5: editing a password (pswd_edit/{id}) and the merge of a change another device of the same
 * safe made meanwhile. The other device is played by the stand-in's /dev/file_update (the real
 * file_update action) with ciphertext and line diff made by the app's own FileEnc/LineDiff, as
 * that device's copy of the app would (SyncMgr.computeDiff).
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MergeTest {
    val rule = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())

    @get:Rule val chain: RuleChain = loggedOutFirst(rule)

    private val ui = UiDriver(rule)

    /** Signs up, adds one password and opens its edit page once it has synced; returns its id. */
    private fun editNewPassword(): String {
        ui.signUpFresh()
        ui.addPassword("Mail", "https://mail.example.org", "alice", "s3cret-Pass")
        ui.click("Mail")
        ui.waitFor(hasText("alice"))
        ui.openEdit()
        return LocalFileMgr.getFiles("password").single().id
    }

    private fun field(i: Int) = rule.onAllNodes(hasSetTextAction())[i]

    /** The file as the stand-in holds it: its version and its secret part, opened with the file key. */
    private fun server(id: String): Pair<Long, Map<*, *>> {
        val j = JsonParser.parseString(ui.dev("/dev/file?id=$id", null)).asJsonObject
        val fk = FileEnc.decFileKeyAuto(Base64.getDecoder().decode(j["data_filekey"].asString), false)!!
        val plain = FileEnc.decFileData(Base64.getDecoder().decode(j["data_enc"].asString), fk)!!
        return j["ver"].asLong to MsgPack.unpack(plain) as Map<*, *>
    }

    /**
     * The safe's other device saves [change] over the server's copy of the secret fields: full
     * data_enc plus the encrypted line diff, as PreparePushAction sends them.
     */
    private fun otherDeviceSaves(id: String, vararg change: Pair<String, String>) {
        val (ver, old) = server(id)
        val fk = FileEnc.decFileKeyAuto(LocalFileMgr.getFile(id)!!.dataFilekey!!, false)!!
        val new = listOf("username", "password", "note").associateWith { old[it] as String } + change
        val lines = { m: Map<*, *> -> DiffMerger.serializePswd(m["username"] as String, m["password"] as String, m["note"] as String) }
        val b64 = { b: ByteArray -> Base64.getEncoder().encodeToString(b) }
        val body = mapOf(
            "id" to id, "ver" to ver, "flags" to listOf("encv2"),
            "data_enc" to b64(FileEnc.encFileData(MsgPack.pack(new)!!, fk)!!),
            "data_enc_diff" to b64(FileEnc.encFileData(MsgPack.pack(mapOf("diff" to LineDiff.diff(lines(old), lines(new))))!!, fk)!!),
        )
        val r = ui.dev("/dev/file_update", Gson().toJson(body))
        assertEquals(r, (ver + 1).toString(), JsonParser.parseString(r).asJsonObject["ver"].asString)
    }

    /** Waits until the edit page's field [i] shows [text]. */
    private fun fieldShows(i: Int, text: String) = ui.until {
        field(i).fetchSemanticsNode().config.getOrNull(SemanticsProperties.EditableText)?.text == text
    }

    /**
     * E5 merge: the other device adds a note while the edit page is open; the phone applies its
     * line diff to its copy (DiffMerger.mergePswd) and the open editor takes the merged fields
     * (EditRegistry), so the username the phone saves next lands beside the remote note.
     */
    @Test
    fun remoteChangeWhileEditingIsMergedIntoTheSave() {
        val id = editNewPassword()
        otherDeviceSaves(id, "note" to "door code 4711")
        fieldShows(4, "door code 4711")
        field(2).performTextReplacement("bob")
        ui.click("Save")
        ui.settlePush { LocalFileMgr.getFile(id)?.ver == "3" }
        val (ver, secret) = server(id)
        assertEquals(3L, ver)
        assertEquals("bob", secret["username"])
        assertEquals("door code 4711", secret["note"])
        assertEquals("s3cret-Pass", secret["password"])
    }

    /**
     * E5 conflict rule (PswdEditViewModel._handleRemoteUpdate): the same field changed on both
     * sides while the edit page is open: the remote value replaces the unsaved local one, and the
     * save then has nothing of its own to write.
     */
    @Test
    fun remoteChangeOfTheFieldBeingEditedWinsOverTheUnsavedEdit() {
        val id = editNewPassword()
        field(2).performTextReplacement("bob")
        otherDeviceSaves(id, "username" to "carol")
        fieldShows(2, "carol")
        ui.click("Save")
        ui.waitFor(hasText("Edit") and hasClickAction())
        ui.settlePush()
        assertEquals("2", LocalFileMgr.getFile(id)?.ver)
        val (ver, secret) = server(id)
        assertEquals(2L, ver)
        assertEquals("carol", secret["username"])
    }
}
