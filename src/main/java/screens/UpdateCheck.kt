/*
 * A coroutine step that calls UpdateMgr.INSTANCE.checkUpdate with false and then returns Unit.
 * label tracks progress: 0 starts the call, 1 resumes after a suspension, and any other value
 * throws.
 */
package screens

import app.evbefen.services.UpdateMgr
import app.evbefen.services.INSTANCE
import app.evbefen.ui6.R7

class UpdateCheck(arity: Int, completion: kotlin.coroutines.Continuation<*>?) : m5.i(arity, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0

    override fun create(o: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        // Each create makes a fresh UpdateCheck with arity 2; the argument o is ignored.
        return UpdateCheck(2, completion) as kotlin.coroutines.Continuation<Unit>
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o, o1 as kotlin.coroutines.Continuation<*>) as UpdateCheck).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                R7.b(result)
                // label moves to 1 before the call, so resuming after a suspension returns Unit
                // instead of calling checkUpdate again.
                label = 1
                if (UpdateMgr.INSTANCE.checkUpdate(false, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> R7.b(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
