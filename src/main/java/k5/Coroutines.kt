package k5

// R8's names in kotlin.coroutines, joined to the real types.

/** Continuation (its type argument erased, as the decompiled frames use it). */
typealias d_2 = kotlin.coroutines.Continuation<*>

/** CoroutineContext.Element. */
typealias g_2 = kotlin.coroutines.CoroutineContext.Element
