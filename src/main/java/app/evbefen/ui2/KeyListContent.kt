/*
 * When invoked, runs loadEntry with the view model, a non-null index, the key data, map and path;
 * a null index makes the call do nothing.
 */
package app.evbefen.ui2

import app.evbefen.services.FileKeyData
import app.evbefen.ui3.loadEntry
import app.evbefen.viewmodels.RevisionsViewModel

class FileKeyAction(
    val index: Int?,
    val viewModel: RevisionsViewModel,
    val keyData: FileKeyData,
    val map: Map<String, Array<String>>,
    val path: String,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> index?.let { loadEntry(viewModel, it, keyData, map, path) }
            else -> index?.let { loadEntry(viewModel, it, keyData, map, path) }
        }
    }
}
