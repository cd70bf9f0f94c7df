package app.evbefen.ui

import android.content.Context
import android.widget.Toast
import app.evbefen.viewmodels.FileItemsViewModel
import app.evbefen.viewmodels.emptyTrash
import kotlinx.coroutines.CoroutineScope
import url.StringResources

/** Empties the trash of [viewModel]; when it was emptied, a toast says so in [context]. */
class TrashListPanel(private val viewModel: FileItemsViewModel, private val context: Context, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.emptyTrash()) {
            Toast.makeText(context, StringResources.get(context, "Trash emptied"), Toast.LENGTH_SHORT).show()
        }
    }
}
