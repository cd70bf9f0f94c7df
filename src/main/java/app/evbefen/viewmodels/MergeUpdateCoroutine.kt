/*
 * Applies a three-way merge of a remote note update to the edit view model once TrustMgr allows
 * it. The given content becomes the last saved baseline and the merged text is shown. A localized
 * banner then reports either a conflict or an auto-merge, and the remote title is taken over when
 * the local title is unchanged. Returning true means the merge was applied.
 */
package app.evbefen.viewmodels

import app.evbefen.passwordgen.BannerLevel
import app.evbefen.passwordgen.BannerManager
import app.evbefen.services.LineDiff
import app.evbefen.services.Logger
import app.evbefen.services.RemoteUpdate
import app.evbefen.services.TrustMgr
import app.evbefen.ui6.AppContextHolder
import url.StringResources

suspend fun mergeUpdateCoroutine(
    remoteUpdate: RemoteUpdate,
    noteVm: NoteEditViewModel2,
    content: String,
    mergeResult: LineDiff.Merge3Result
): Boolean {
    // Fail closed when the update's trust verdict does not allow merging.
    if (!TrustMgr.mergeAllowed(remoteUpdate.trustVerdict, remoteUpdate.fileId)) return false
    noteVm.setLastSavedContent(content)

    // Both branches show the merged content, but only a conflict sets the saving flag and adds a
    // warning banner and log entry.
    if (mergeResult.hasConflicts) {
        noteVm.setContent(mergeResult.content)
        noteVm.setIsSaving(true)
        // Localizing needs an app context; without one, the English text is shown as it is.
        val context = AppContextHolder.appContext
        BannerManager.addMessage(
            if (context != null) StringResources.localize(context, "Conflict detected, please resolve manually")
            else "Conflict detected, please resolve manually",
            BannerLevel.WARNING,
        )
        Logger.warning("[NoteEditVM] 偵測到合併衝突", noteVm.getLogTag())
    } else {
        noteVm.setContent(mergeResult.content)
        val context = AppContextHolder.appContext
        BannerManager.addMessage(
            if (context != null) StringResources.localize(context, "Content auto-merged") else "Content auto-merged",
            BannerLevel.INFO,
        )
    }

    remoteUpdate.newTitle?.let { remoteTitle ->
        // Adopt the remote title only while the local title is unchanged since the last save.
        if (noteVm.getTitle() == noteVm.getLastSavedTitle()) {
            noteVm.setTitle(remoteTitle)
            noteVm.setLastSavedTitle(remoteTitle)
        }
    }
    // False comes only from the trust check above.
    return true
}
