package app.evbefen.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Taps on the bottom tab that is already shown: each emits the tab's route to [events]. */
object TabReselect {
    private val reselected = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val events: SharedFlow<String> = reselected.asSharedFlow()

    fun onReselect(route: String) {
        reselected.tryEmit(route)
    }
}
