package app.evbefen.ui3

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.evbefen.models.BlockedUser
import app.evbefen.viewmodels.FileItemsViewModel
import app.evbefen.viewmodels.TrashItem
import app.evbefen.ui.emptyTrashAction
import app.evbefen.viewmodels.restoreFromTrash
import app.evbefen.viewmodels.vaultId
import kotlinx.coroutines.CoroutineScope
import url.StringResources

// Coroutine blocks of the trash and blocked-users pages, in the form the merged action lambda
// launches them (the trailing null is the continuation slot of the compiled form).

/** Unblocks [user] (unblockUserJob): the list loses the user, the pending id set loses the id. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun UnblockUserJob(user: BlockedUser, usersState: MutableState<*>, pendingIdsState: MutableState<*>, continuation: Nothing?):
    suspend CoroutineScope.() -> Unit = {
    unblockUserJob(user, usersState as MutableState<List<BlockedUser>>, pendingIdsState as MutableState<Set<String>>)
}

/** Restores one trashed item; a failed restore shows "Restore failed". */
@Suppress("UNUSED_PARAMETER")
fun RestoreItemCoroutine(viewModel: FileItemsViewModel, item: TrashItem, context: Context, continuation: Nothing?):
    suspend CoroutineScope.() -> Unit = {
    if (!viewModel.restoreFromTrash(item.vaultId, item.id, item.type)) {
        Toast.makeText(context, StringResources.localize(context, "Restore failed"), Toast.LENGTH_SHORT).show()
    }
}

/** Empties the trash after its confirmation ([emptyTrashAction]). */
@Suppress("UNUSED_PARAMETER")
fun ConfirmDialogTask(viewModel: FileItemsViewModel, context: Context, continuation: Nothing?):
    suspend CoroutineScope.() -> Unit = { emptyTrashAction(viewModel, context) }
