@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package K5

import kotlinx.coroutines.sync.Mutex

// R8's names in kotlinx.coroutines.sync, joined to the real types.

/** Mutex. */
typealias a_2 = Mutex

/** MutexImpl(locked = false), what Mutex() makes. */
fun d_2(): Mutex = Mutex()

/** SemaphoreImpl (what Mutex builds on): release (b), its cancellation handler's body. */
typealias h_2 = kotlinx.coroutines.sync.SemaphoreImpl

fun h_2.b() = release()
