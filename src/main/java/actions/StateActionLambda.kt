package actions

import androidx.compose.runtime.MutableState

/**
 * A click action on a dialog flag: [kind] 19 asks to confirm the local data deletion, 26 opens the
 * add-alias dialog; both set the flag held in [state] to true.
 */
class StateActionLambda(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = true
    }
}
