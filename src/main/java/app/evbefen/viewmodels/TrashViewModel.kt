package app.evbefen.viewmodels

import app.evbefen.services.CryptoMgr
import app.evbefen.ui3.TrashLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/** The trash page's view model (route "trash"); its jobs are the Trash* and *Trash* files here. */
typealias TrashViewModel = FileItemsViewModel
typealias TrashStore = FileItemsViewModel

val FileItemsViewModel.itemsFlow: StateFlow<List<TrashItem>> get() = items

/**
 * The trash lists only the current Safe ID's files (LocalFileMgr.getTrashedFiles), so every item's
 * vault is the signed-in one.
 */
val TrashItem.vaultId: String? get() = CryptoMgr.safeId

suspend fun FileItemsViewModel.loadTrash() = TrashLoader(this)

/** Restores one file; [vaultId] and [type] only name it, the server call takes the id. */
suspend fun FileItemsViewModel.restoreFromTrash(vaultId: String?, id: String, type: String): Boolean =
    RestoreTrashedFileCoroutine(id, this).run()

suspend fun FileItemsViewModel.permanentlyDelete(id: String, type: String, vaultId: String?): Boolean =
    PermanentDeleteFile(id, this)()

suspend fun FileItemsViewModel.emptyTrash(): Boolean = EmptyTrashAction(this)()
suspend fun emptyTrashJob(store: TrashStore): Boolean = store.emptyTrash()

/**
 * Builds the detail of one trashed file off the main thread and hands it to [onLoaded] with true,
 * so it shows at once; an unknown id gives null.
 */
suspend fun FileItemsViewModel.loadTrashDetail(
    id: String,
    type: String,
    onLoaded: (TrashDetailContent?, Boolean) -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    val load = LoadItemsForFile(id, this, null) as suspend CoroutineScope.() -> Any?
    val content = withContext(Dispatchers.Default, load) as TrashDetailContent?
    onLoaded(content, true)
}
