package K5

import kotlinx.coroutines.sync.Mutex

// R8's names in kotlinx.coroutines.sync, joined to the real types.

/** Mutex. */
typealias a_2 = Mutex

/** MutexImpl(locked = false), what Mutex() makes. */
fun d_2(): Mutex = Mutex()
