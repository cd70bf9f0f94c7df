/*
 * Invoking it clears the wrapped mutable state by setting it to null.
 */
package app.evbefen.ui3

import androidx.compose.runtime.MutableState

class ClearStateAction(val state: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        state.value = null
    }
}
