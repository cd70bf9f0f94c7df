/*
 * Kind 0 tests its argument for null; any other kind ignores the argument and returns a random
 * Int.
 */
package app.evbefen.lambdas

import kotlin.jvm.internal.Lambda
import kotlin.random.Random

class NullOrRandomIdFunction(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 == null)
            // Random value from 65536 up to Int.MAX_VALUE
            else -> Random.nextInt(2147418112) + 65536
        }
    }

    companion object {
        /**
         * Shared instance of the kind 0 null test, with arity 1.
         */
        @JvmField
        val INSTANCE = NullOrRandomIdFunction(1, 0)
    }
}
