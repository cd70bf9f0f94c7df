/*
 * Runs one of two actions chosen by kind: a JSON post through API, or a suspend block on a wrapped
 * UiState.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.ui2.UiState
import holder.Wrapper

class PostJsonJob(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) {
    /**
     * A first or second argument of the wrong type for the chosen kind throws ClassCastException.
     */
    suspend operator fun invoke(): Any = when (kind) {
        0 -> {
            val api = first as String
            val data = second as Map<String, Any?>
            API.post(api, data)
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val block = second as suspend UiState.() -> Unit
            ((first as Wrapper<*>).state as UiState).block()
        }
    }
}
