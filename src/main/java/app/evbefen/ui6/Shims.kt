package app.evbefen.ui6

/** R8's outline of kotlin.ResultKt.throwOnFailure, as a coroutine step's resume path calls it. */
object R7 {
    @JvmStatic
    fun b(result: Result<Any?>) {
        result.getOrThrow()
    }
}
