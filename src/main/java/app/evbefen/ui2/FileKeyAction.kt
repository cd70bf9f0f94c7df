/*
 * Wraps EntryScreen as a composable, passing the view model, navigation items, index, text
 * arguments, file key data, maps, flags and field errors straight through in the same order
 * without change.
 */
package app.evbefen.ui2

import androidx.compose.runtime.Composable
import app.evbefen.navigation.NavigationScreen
import app.evbefen.services.FileKeyData
import app.evbefen.ui3.EntryScreen
import app.evbefen.viewmodels.RevisionsViewModel

@Composable
fun KeyListContent(
    viewModel: RevisionsViewModel,
    items: List<NavigationScreen>, index: Int, title: String,
    sub: String, fk: FileKeyData, label: String, map: Map<String, Array<String>>,
    editable: Map<String, String>, newKey: Boolean, initial: String, dirty: Boolean,
    err: Boolean, fieldErrors: List<String>
) = EntryScreen(
    viewModel, items, index, title, sub, fk, label, map, editable,
    newKey, initial, dirty, err, fieldErrors
)
