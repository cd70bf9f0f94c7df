package app.evbefen.viewmodels

import kotlinx.coroutines.flow.MutableStateFlow

/** `flow.setValue(v)`, as the view models' jobs write a state (the Java accessor's name). */
internal fun <T> MutableStateFlow<T>.setValue(value: T) {
    this.value = value
}
