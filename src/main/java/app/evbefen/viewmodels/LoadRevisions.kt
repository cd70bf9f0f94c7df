/*
 * Fetches a file's revisions through the API and publishes them, sorted, to a view model, with its
 * loading flag set around the request. Failures go to the log and a danger banner. The extension
 * function runs this only for the view model's own note.
 */
package app.evbefen.viewmodels

import app.evbefen.models.FileRevision
import app.evbefen.services.API
import app.evbefen.services.Logger
import app.evbefen.ui.ItemComparator
import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui6.AppContextHolder
import url.StringResources

private class LoadRevisions(private val viewModel: RevisionsViewModel) {
    suspend operator fun invoke() {
        viewModel.loadingLive.value = true
        API.getFileRevisions(viewModel.fileId)
            .onSuccess { raw ->
                val list = raw.mapNotNull { (it as? Map<String, Any?>)?.let(FileRevision::fromAPIResp) }
                viewModel.revisions.value = list.sortedWith(ItemComparator(3))
            }
            .onFailure { e ->
                Logger.error("[RevisionsVM] 無法載入修訂版：$e", "RevisionsVM")
                // Uses the English text when no app context is held.
                BannerManager.showDanger(AppContextHolder.context?.let { StringResources.get(it, "Failed to load revisions") } ?: "Failed to load revisions")
            }
        viewModel.loadingLive.value = false
    }
}

/** Loads the revision list of this view model's note ([noteId]) into syncState. */
suspend fun NoteEditViewModel.loadRevisions(noteId: String) {
    if (noteId == this.noteId) LoadRevisions(this)()
}
