package app.evbefen.ui4

import kotlinx.coroutines.flow.MutableStateFlow

/** StateFlowImpl.updateState(null, value) under the name the field callbacks call: the value setter. */
internal fun <T> MutableStateFlow<T>.update(@Suppress("UNUSED_PARAMETER") expected: Nothing?, value: T) {
    this.value = value
}
