package common

import androidx.compose.runtime.State

/** The loading flag of a form held in a state. */
object LoadingState {
    fun isLoading(state: State<*>): Boolean = state.value as Boolean
}
