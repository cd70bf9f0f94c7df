package coroutines

import kotlinx.coroutines.CoroutineScope

// Readable names a rewrite gave kotlinx.coroutines classes, joined to them.

/** CoroutineScope (the receiver of a launched block). */
typealias LaunchScope = CoroutineScope

/** Dispatchers. */
typealias Dispatchers = kotlinx.coroutines.Dispatchers

/** BuildersKt / DelayKt. */
object CoroutineBuilders {
    /** withContext(context, block). */
    suspend fun withContext(context: kotlin.coroutines.CoroutineContext, block: Function2<*, *, *>): Any? {
        @Suppress("UNCHECKED_CAST")
        return kotlinx.coroutines.withContext(context, u0.fn(block))
    }

    /** delay(timeMillis). */
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
