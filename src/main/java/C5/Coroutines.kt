package C5

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// R8's names in kotlinx.coroutines, joined to the real classes and functions.

/** CoroutineScope. */
typealias w = CoroutineScope

/** Job. */
typealias U_2 = Job

/** Job.Key, the context key of a coroutine's job (field L). */
object u_2 {
    @JvmField
    val L: CoroutineContext.Key<Job> = Job
}

/** Dispatchers: a = Default, b = IO. */
object E_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}

/** BuildersKt. */
object y_2 {
    /**
     * `launch` with R8's default mask: bit 1 leaves the context empty, bit 2 the start
     * CoroutineStart.DEFAULT; an unboxed start is its ordinal + 1.
     */
    @JvmStatic
    fun o(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: Function2<*, *, *>, mask: Int): Job {
        @Suppress("UNCHECKED_CAST")
        return scope.launch(
            if (mask and 1 != 0) EmptyCoroutineContext else context!!,
            if (mask and 2 != 0) CoroutineStart.DEFAULT else CoroutineStart.entries[start - 1],
            u0.fn(block)
        )
    }

    /** `withContext(context, block)` (from Java with the caller's continuation as third argument). */
    @JvmStatic
    suspend fun v(context: CoroutineContext, block: Function2<*, *, *>): Any? {
        @Suppress("UNCHECKED_CAST")
        return withContext(context, u0.fn(block))
    }
}

/** CoroutineScope.coroutineContext. */
fun CoroutineScope.n(): CoroutineContext = coroutineContext

/** Job.isActive. */
fun Job.c(): Boolean = isActive
