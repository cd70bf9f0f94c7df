/*
 * Coroutine body that installs drag handling on a pointer scope. It builds a DragStopLambda and a
 * SliderChangeLambda over the same vm, offsetState and paneHeightPx and passes both to y6.b. label
 * is 0 before that call and 1 once it has been made, so a resume returns Unit, while any other
 * label throws.
 */
package app.evbefen.ui

import screens.M7
import screens.y6

@Suppress("restriction", "jvm_name")
class LoadScreenCoroutine(val vm: H5.e_2, val offsetState: V.c_2, val paneHeightPx: Float, completion: kotlin.coroutines.Continuation<*>?) : m5.i(2, completion), Function2<Any?, Any?, Any?> {

    var label: Int = 0
    var receiver: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as Z0.E_2, completion as kotlin.coroutines.Continuation<*>) as LoadScreenCoroutine).invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<*> {
        // Every invoke makes a fresh instance with the same captured values and stores the scope
        // as receiver for branch 0.
        return LoadScreenCoroutine(vm, offsetState, paneHeightPx, completion).apply { receiver = value }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                M7.b(result)
                val pointerScope = receiver as Z0.E_2
                val dragStop = DragStopLambda(vm, offsetState, paneHeightPx)
                val onDrag = SliderChangeLambda(vm, offsetState, paneHeightPx)
                // Set before y6.b so that a suspended call resumes into branch 1.
                label = 1
                Y.G_2.a
                val outcome = y6.b(pointerScope, Y.D_2(Y.f_2.M, onDrag, dragStop, Y.B_2.M, null), this)
                return if (outcome != kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) Unit else outcome
            }
            1 -> {
                M7.b(result)
                return Unit
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
