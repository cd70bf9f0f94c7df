/*
 * Loads a 2FA item's local file into the edit view model. The unpacked plain data fills the title,
 * account key, notes and website flows along with their saved baselines. The secret comes from the
 * decoded file map, and the file's timestamps and version fill the remaining flows. If the file is
 * missing, a warning is logged and a danger banner is shown on the main dispatcher, and no flow is
 * changed.
 */
package app.evbefen.viewmodels

import app.evbefen.models.TwoFAPlainData
import app.evbefen.passwordgen.BannerManager
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoteLoadJob(private val owner: TwoFAEditViewModel) {
    suspend fun run() {
        val file = LocalFileMgr.getFile(owner.fileId)
        if (file == null) {
            Logger.warning("[TwoFAEditVM] 找不到檔案：${owner.fileId}", owner.logTag)
            withContext(Dispatchers.Main) {
                BannerManager.showDanger("2FA item not found")
            }
            return
        }
        // A non-map result makes meta null, so every field read from it falls back to an empty
        // string.
        val meta = MsgPack.unpack(file.dataPlain) as? Map<*, *>
        val title = meta?.get("l") as? String ?: ""
        val accountKey = meta?.get("i") as? String ?: ""
        val notes = TwoFAPlainData.parseNote(meta) ?: ""
        val website = TwoFAPlainData.parseUrl(meta) ?: ""
        owner.titleFlow.value = title
        owner.accountKeyFlow.value = accountKey
        owner.notesFlow.value = notes
        owner.websiteFlow.value = website
        val secret = TwoFAEditViewModel.decodeFileMap(file)?.get("s") as? String ?: ""
        owner.secretFlow.value = secret
        owner.savedTitle = title
        owner.savedAccountKey = accountKey
        owner.savedNotes = notes
        owner.savedWebsite = website
        owner.createdFlow.value = file.tsA
        owner.updatedFlow.value = file.tsM
        owner.versionFlow.value = file.ver
    }
}
