/*
 * Adapts submitTix to a plain () -> Unit, passing every constructor argument through unchanged.
 * Mode only chooses the final boolean: false for mode 0 and true for any other value. The
 * second-to-last argument is always false.
 */
package app.evbefen.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

private class TixDetailAction(private val mode: Int,
    private val scope: CoroutineScope,
    private val commentsState: MutableState<*>,
    private val tixState: MutableState<*>,
    private val loadingState: MutableState<*>,
    private val errorSlot: State<*>,
    private val replyState: MutableState<*>,
    private val replyScope: State<*>,
    private val dialogState: MutableState<*>,
    private val menuState: MutableState<*>,
    private val callbacks: ActionLambda,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                submitTix(scope, commentsState, tixState, loadingState, errorSlot, replyState, replyScope, dialogState, menuState, callbacks, context, false, false)
            }
            else -> {
                submitTix(scope, commentsState, tixState, loadingState, errorSlot, replyState, replyScope, dialogState, menuState, callbacks, context, false, true)
            }
        }

    }

}
