package l5

// R8's names in kotlin.coroutines.intrinsics, joined to the real values.

/** CoroutineSingletons (internal to the standard library): the suspension marker. */
object a_2 {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
