/*
 * On invoke, passes a new SnapBackAnimation built from the stored offset and maxOffset to
 * C5.y_2.o, together with scope.
 */
package screens

class SnapBackAction(@JvmField val scope: H5.e_2, @JvmField val offset: V.c_2, @JvmField val maxOffset: Float) : kotlin.jvm.internal.Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        C5.y_2.o(scope, null, 0, SnapBackAnimation(offset, maxOffset, null), 3)
        return Unit
    }
}
