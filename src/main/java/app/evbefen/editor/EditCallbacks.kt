/*
 * Routes one editor callback by kind, casting its argument to match. Kind 0 registers the view
 * model's remote-update handler for the current note and returns an EditDisposable. Kind 1 stores
 * a new title, kind 2 a new tags list, and any other kind new note text, each into the view
 * model's state.
 */
package app.evbefen.editor

import androidx.compose.runtime.DisposableEffectScope
import app.evbefen.services.EditRegistry
import app.evbefen.ui.EditDisposable
import app.evbefen.viewmodels.NoteEditViewModel

class EditCallbacks(
    private val vm: NoteEditViewModel,
    private val kind: Int
) : (Any?) -> Any {

    override fun invoke(obj: Any?): Any {
        when (this.kind) {
            0 -> {
                val scope: DisposableEffectScope = obj as DisposableEffectScope
                val id = this.vm.noteId
                // With no noteId nothing is registered, but the disposable is still returned.
                if (id != null) {
                    EditRegistry.register(id, this.vm::_handleRemoteUpdate)
                }
                return EditDisposable(17, this.vm)
            }
            1 -> {
                val titleNew: String = obj as String
                this.vm.title.value = titleNew
            }
            2 -> {
                val newTags: List<String> = obj as List<String>
                this.vm.tags.value = newTags
            }
            else -> {
                val noteNew: String = obj as String
                this.vm.note.value = noteNew
            }
        }
        return Unit
    }
}
