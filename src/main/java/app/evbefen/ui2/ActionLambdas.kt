/*
 * Builds one (Any?) -> Unit callback whose branch is picked by type, casting the captured slots a
 * to d and the call argument to what that branch reads. Each branch reads the slots in its own
 * order, so a mismatched slot throws only when the callback runs, and generic casts such as
 * MutableState<Boolean> check only the outer type.
 */
package app.evbefen.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import android.content.Context
import android.net.Uri
import app.evbefen.lists.ListIndexLambdas
import app.evbefen.services.FileKeyData
import app.evbefen.services.Tag
import app.evbefen.services.TagsMgr
import app.evbefen.ui3.EntryListItem
import app.evbefen.ui3.ImportBackupHandler
import app.evbefen.ui6.loadEntry
import app.evbefen.viewmodels.BackupViewModel2
import app.evbefen.viewmodels.RevisionsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Lambda factories capturing per-render state, chosen by [type]:
 *
 * 0 — loads the version at the given index
 * 1 — takes over the given text unless submitting or busy
 * 2 — imports a backup from the picked Uri
 * 3 — commits a tag rename when the field loses focus
 * else — items of the LazyColumn
 */

internal fun ActionLambdas(
    type: Int,
    a: Any?,
    b: Any?,
    c: Any?,
    d: Any?
): (Any?) -> Unit = { arg ->
    when (type) {
        // The version index comes in as the call argument, and d may be null; it is passed on as
        // the timestamp to delete.
        0 -> {
            val vm = a as RevisionsViewModel
            val index = arg as Int
            val fileKeyData = b as FileKeyData
            val contentMap = c as Map<String, Any?>
            val timestampToDelete = d as String?
            loadEntry(vm, index, fileKeyData, contentMap, timestampToDelete)
        }
        1 -> {
            val part = arg as String
            val isSubmitting = a as MutableState<Boolean>
            val isBusy = b as MutableState<Boolean>
            val localSearchText = c as MutableState<String>
            val searchText = d as MutableState<String?>

            // Ignored while a submit or other work is running; otherwise the text goes into the
            // local field and searchText is cleared to null.
            if (!isSubmitting.value && !isBusy.value) {
                localSearchText.value = part
                searchText.value = null
            }
        }
        2 -> {
            val uri = arg as android.net.Uri?
            val coroutineScope = a as CoroutineScope
            val context = b as android.content.Context
            val importViewModel = c as BackupViewModel2
            val fileKeyDataRef = d as MutableState<Long?>
            // A null Uri does nothing; the import is launched in the captured scope, so it is
            // cancelled along with that scope.
            uri?.let { coroutineScope.launch { ImportBackupHandler(context, it, importViewModel, fileKeyDataRef) } }
        }
        3 -> {
            val tagActionRunnable = a as Tag
            val editText = b as MutableState<Boolean>
            val hasFocus = arg as FocusState
            val tagName = d as MutableState<String>
            val tagDisplayName = c as MutableState<Boolean>

            // Commits only on the change from focused to unfocused, because editText holds the
            // focus seen on the previous call and is updated last.
            if (editText.value && !hasFocus.isFocused) {
                if (tagDisplayName.value) {
                    val trimmed = tagName.value.trim()
                    // For example, "  Work " on a tag named "Home" renames the tag to "Work";
                    // blank or unchanged text skips the update.
                    if (trimmed.isNotEmpty() && trimmed != tagActionRunnable.name) {
                        TagsMgr.updateTag(tagActionRunnable.id, trimmed)
                    }
                    // Blank input puts the tag's current name back in the field.
                    tagName.value = trimmed.ifEmpty { tagActionRunnable.name }
                    tagDisplayName.value = false
                }
            }
            editText.value = hasFocus.isFocused
        }
        else -> {
            val lazyListScope = arg as LazyListScope
            val entries = (a as MutableState<List<Any?>>).value
            val selection = b
            val expandedState = c as MutableState<Any?>
            val rowState = d as MutableState<Any?>
            // ListIndexLambdas(2) and (3) fill the key and contentType parameters of items;
            // entries is read once, so this call uses a fixed list.
            lazyListScope.items(entries.size, ListIndexLambdas(2, entries), ListIndexLambdas(3, entries)) { index ->
                EntryListItem(entries, index, selection, expandedState, rowState)
            }
        }
    }
}
