/*
 * Drag callback. On each call it passes vm, and an OffsetAnimator built from offsetState, the drag
 * amount as a Float and paneHeightPx, to C5.y_2.o through u0.fn.
 */
package app.evbefen.ui

import Z0.a
import kotlin.jvm.internal.Lambda

@Suppress("restriction", "jvm_name")
class SliderChangeLambda(val vm: H5.e_2, val offsetState: V.c_2, val paneHeightPx: Float) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(change: Any?, dragAmount: Any?): Any? {
        change as Z0.r_2
        val result = (dragAmount as Number).toFloat()
        C5.y_2.o(vm, null, 0, u0.fn(OffsetAnimator(offsetState, result, paneHeightPx)), 3)
        return Unit
    }
}
