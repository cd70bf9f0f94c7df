/*
 * Runs a deferred action picked by kind: kind 0 sets the view model's pendingState to false, and
 * any other kind launches EditTask(2, null) in the target CoroutineScope.
 */
package app.evbefen.editor

import app.evbefen.ui.EditTask
import app.evbefen.viewmodels.NoteEditViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionLambda(private val kind: Int, private val target: Any?) : () -> Any {

    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                (this.target as NoteEditViewModel).pendingState.value = false
            }
            else -> {
                (this.target as CoroutineScope).launch(block = EditTask(2, null))
            }
        }
        return Unit
    }
}
