package F5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

// R8's names in kotlinx.coroutines.flow, joined to the real types and functions.

/** StateFlowImpl, the MutableStateFlow that MutableStateFlow() makes. */
typealias W_2 = MutableStateFlow<Any?>

/** StateFlow. */
typealias U_2<T> = StateFlow<T>

/** FlowCollector. */
typealias g_2 = kotlinx.coroutines.flow.FlowCollector<Any?>

/** `ReadonlyStateFlow(flow)`: what asStateFlow() makes. */
fun <T> D_2(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()

/** StateFlowKt + FlowKt (ShareKt) merged. */
object I_2 {
    /** MutableStateFlow(value). */
    @JvmStatic
    fun <T> b(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    /** stateIn(scope, started, initialValue). */
    @JvmStatic
    fun <T> i(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted, initialValue: T): StateFlow<T> =
        flow.stateIn(scope, started, initialValue)
}

/** StateFlowImpl.updateState(null, value), the private body of the value setter. */
fun <T> MutableStateFlow<T>.j(expected: Nothing?, value: T) {
    this.value = value
}

/** The value setter. */
fun <T> MutableStateFlow<T>.i(value: T) {
    this.value = value
}

/** The value getter, as Java names it. */
fun <T> StateFlow<T>.getValue(): T = value

/** compareAndSet(expect, update): sets update only while the value is still expect. */
fun <T> MutableStateFlow<T>.h(expect: T, update: T): Boolean = compareAndSet(expect, update)

/** StartedWhileSubscribed with its defaults: `SharingStarted.WhileSubscribed()`. */
fun T_2(): SharingStarted = SharingStarted.WhileSubscribed()

/** MutableSharedFlow of Unit (SharedFlowImpl): tryEmit (a). */
typealias H_2 = kotlinx.coroutines.flow.MutableSharedFlow<Unit>

fun H_2.a(value: Unit): Boolean = tryEmit(value)
