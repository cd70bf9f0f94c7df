/*
 * Packs many small UI and data actions into one Function0 whose branch is chosen by an integer
 * kind. The five untyped slots are cast back to whatever that branch expects. The public
 * constructors place typed arguments into the slots, sometimes reordered, and fix the kind for
 * branches 0, 6 and 7. The other constructors take the kind from the caller. Most branches return
 * Unit. Branches 4 and 5 return a Boolean, so callers of those kinds must read the result. A slot
 * that does not match its kind fails with ClassCastException when invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.evbefen.ui3

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.NavController
import app.evbefen.apitems.ApItemUpdate
import app.evbefen.models.ApItem
import app.evbefen.models.LocalFile
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.PendingRemoteWins
import app.evbefen.services.UpdateInfo
import app.evbefen.ui4.DeleteEntryTask
import app.evbefen.viewmodels.ApListViewModel
import app.evbefen.viewmodels.NoteDetailViewModel
import app.evbefen.viewmodels.TwoFAEditViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MultiActionLambda private constructor(
  private val kind: Int,
  private val first: Any?,
  private val second: Any?,
  private val third: Any?,
  private val fourth: Any?,
  private val fifth: Any?
) : Function0<Any?> {
  /**
   * The state goes to first and the scope to second, which is the layout kinds 1 and 3 read.
   */
  constructor(scope: CoroutineScope, state: MutableState<Boolean>, third: Any?, fourth: Any?, fifth: Any?, kind: Int) : this(kind, state, scope, third, fourth, fifth)

  /**
   * Builds kind 6: showMenu lands in first and is read as the rename text, searching in second,
   * the item in third, the scope in fourth and the view model in fifth.
   */
  constructor(item: ApItem, scope: CoroutineScope, showMenu: MutableState<String>, contextItem: ApListViewModel, searching: MutableState<out Any?>) : this(6, showMenu, searching, item, scope, contextItem)

  /**
   * Builds kind 7, reached through the else branch: showContextMenu, allScopes, renameItem and
   * renameText fill first to fourth, and the item goes to fifth.
   */
  constructor(item: ApItem, showContextMenu: MutableState<String?>, allScopes: MutableState<Set<String>>, renameItem: MutableState<out Any?>, renameText: MutableState<Boolean>) : this(7, showContextMenu, allScopes, renameItem, renameText, item)

  /**
   * The String-typed fourth slot fits kinds 2, 4 and 5, which all cast fourth to String.
   */
  constructor(first: Any?, second: Any?, third: Any?, fourth: String, fifth: Any?, kind: Int) : this(kind, first, second, third, fourth, fifth)

  /**
   * Builds kind 0, moving showForm to fifth and shifting item and editItem to third and fourth.
   */
  constructor(selectedEntry: MutableState<Boolean>, selectedKind: MutableState<Boolean>, showForm: MutableIntState, item: MutableState<String>, editItem: MutableState<String?>) : this(0, selectedEntry, selectedKind, item, editItem, showForm)

  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        // Unless either check reports true, this sets the form mode to 1 and empties the item text
        // and the edit target.
        if (!isSubmitting(first as MutableState<Boolean>) && !isBusy(second as MutableState<Boolean>)) {
          (fifth as MutableIntState).intValue = 1
          (third as MutableState<String>).value = ""
          (fourth as MutableState<String?>).value = null
        }
        return Unit
      }
      1 -> {
        val installing = first as MutableState<Boolean>
        // The flag is set before the launch, so the UI sees the install as started at once;
        // UpdateInstaller receives the same state.
        installing.value = true
        (second as CoroutineScope).launch {
          UpdateInstaller(third as Context, fourth as UpdateInfo, fifth as () -> Unit, installing)()
        }
        return Unit
      }
      2 -> {
        (first as PopupLayout).updateParameters(
          second as (() -> Unit)?,
          third as PopupProperties,
          fourth as String,
          fifth as LayoutDirection
        )
        return Unit
      }
      // The boolean state is cleared at once, before the delete task is launched in the given
      // scope.
      3 -> {
        (first as MutableState<Boolean>).value = false
        (second as CoroutineScope).launch {
          DeleteEntryTask(third as TwoFAEditViewModel, fourth as Context, fifth as NavController)()
        }
        return Unit
      }
      // Returns false and changes nothing if the file is missing or the receipt check fails.
      // Otherwise it records the remote result before saving the new version and encrypted data.
      4 -> {
        val fileId = (first as NoteDetailViewModel).fileId
        val file = LocalFileMgr.getFile(fileId) ?: return false
        val dataFileKey = third as ByteArray
        if (!PendingRemoteWins.receiptApplies(file, second as String, dataFileKey)) return false
        PendingRemoteWins.remoteApplied(fileId)
        file.ver = fourth as String
        file.dataEnc = fifth as ByteArray
        // The contains check keeps "encv2" from being appended twice when the same file is updated
        // again.
        if (!file.flags.contains("encv2")) {
          file.flags = file.flags + "encv2"
        }
        LocalFileMgr.save(file)
        return true
      }
      // Returns true only when the guard passes and the note is idle. The note must also still
      // match the id in third and the version in fourth, be synced and writable, not be saving,
      // and not have failed decryption.
      5 -> {
        if (!(first as () -> Boolean)()) return false
        val vm = second as NoteDetailViewModel
        if (vm.loading.value || vm.currentNoteId.value != third as String || vm.loadedVer.value != fourth as String) return false
        val file = fifth as LocalFile
        if (file.needsSync || file.sharePerm == "r" || vm.saving.value) return false
        val note = vm.currentNote.value
        // A null current note counts as not failed, so the result is true.
        return !(note != null && note.isDecFailed)
      }
      6 -> {
        val renameText = first as MutableState<String>
        // A blank text never launches an update, and neither does a name equal to the current one;
        // for example, an item "Bank" renamed to "Bank" is skipped. The second state is cleared in
        // every case.
        if (!renameText.value.isBlank()) {
          val value = renameText.value
          val item = third as ApItem
          if (value != item.name) {
            (fourth as CoroutineScope).launch {
              ApItemUpdate(fifth as ApListViewModel, item, renameText)()
            }
          }
        }
        (second as MutableState<Any?>).value = null
        return Unit
      }
      else -> {
        // This branch handles kind 7 and any unmatched kind. An item without its own scope gets
        // all three of "2fa", "password" and "note".
        val item = fifth as ApItem
        (first as MutableState<String?>).value = item.id
        val scope = item.scope
        (second as MutableState<Set<String>>).value = scope ?: setOf("2fa", "password", "note")
        (third as MutableState<Any?>).value = null
        (fourth as MutableState<Boolean>).value = true
        return Unit
      }
    }
  }
}
