package E5

import kotlinx.coroutines.channels.SendChannel

// R8's names in kotlinx.coroutines.channels, joined to the real types.

/** SendChannel (the ProducerScope of a callback flow is one). */
typealias h_2 = SendChannel<Any?>

/** trySend(element), called from plain (non-suspending) callbacks. */
fun <E> SendChannel<E>.m(element: E) {
    trySend(element)
}
