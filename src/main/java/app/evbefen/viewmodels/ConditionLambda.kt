/*
 * A no-argument callback whose behaviour is chosen by kind, each using the captured long; kinds 0
 * and 1 return a Boolean, the others return Unit.
 */
package app.evbefen.viewmodels

private class ConditionLambda(
    private val kind: Int,
    private val condition: Long,
    private val target: Any,
) : Function0<Any> {
    override operator fun invoke(): Any = when (kind) {
        // True only if the captured id equals the current requestSeq and dirtyState is false.
        0 -> (target as NoteDetailViewModel).requestSeq.let { requestId ->
            condition == requestId && !(target as NoteDetailViewModel).dirtyState.value
        }
        1 -> (target as PswdDetailViewModel).requestId.let { requestId ->
            condition == requestId && !(target as PswdDetailViewModel).isDeletingState.value
        }
        2 -> {
            (target as f1.M_2).a().P0()!!.a(condition)
            Unit
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            (target as Function1<Long, Unit>).invoke(condition)
            Unit
        }
    }
}
