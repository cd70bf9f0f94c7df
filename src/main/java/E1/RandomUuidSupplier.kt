/*
 * Kind 1 returns the fixed string DEFAULT_TEST_TAG; every other kind, including the 0 and 2 used
 * by RANDOM_UUID and RANDOM_ID, returns a new random UUID on each call.
 */
package E1

import java.util.UUID
import kotlin.jvm.internal.Lambda

class RandomUuidSupplier(
    arity: Int,
    private val kind: Int,
) : Lambda<Any>(arity), Function0<Any> {

    override fun invoke(): Any {
        val kind = kind
        return when (kind) {
            1 -> "DEFAULT_TEST_TAG"
            else -> UUID.randomUUID()
        }
    }

    companion object {
        @JvmField
        val RANDOM_UUID = RandomUuidSupplier(0, 0)
        @JvmField
        val DEFAULT_TEST_TAG = RandomUuidSupplier(0, 1)
        @JvmField
        val RANDOM_ID = RandomUuidSupplier(0, 2)
    }
}
