package H5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

// R8's names in kotlinx.coroutines.internal, joined to the public types.

/** ContextScope (internal), the CoroutineScope that rememberCoroutineScope and CoroutineScope() make. */
typealias e_2 = CoroutineScope

/** MainDispatcherLoader: its dispatcher (field a) is Dispatchers.Main. */
object o_2 {
    @JvmField
    val a: MainCoroutineDispatcher = Dispatchers.Main
}
