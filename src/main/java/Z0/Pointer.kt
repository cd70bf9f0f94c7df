@file:Suppress("UNCHECKED_CAST")

package Z0

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.positionChangeIgnoreConsumed

// androidx.compose.ui.input.pointer, as R8 named it (Z0). Only the members the app calls.

/** PointerInputChange, PointerEvent, PointerEventPass, AwaitPointerEventScope, PointerInputScope. */
typealias r_2 = PointerInputChange
typealias h_2 = PointerEvent
typealias i = PointerEventPass
typealias C_2 = AwaitPointerEventScope
typealias E_2 = PointerInputScope
typealias F_2 = PointerInputScope

/** PointerInputChange.consume() and PointerInputChange.pressed. */
fun r_2.a() = consume()
val r_2.d: Boolean get() = pressed

/** PointerEvent.changes. */
val h_2.a: List<PointerInputChange> get() = changes

/** AwaitPointerEventScope.awaitPointerEvent(pass). */
suspend fun C_2.a(pass: PointerEventPass): PointerEvent = awaitPointerEvent(pass)

/** SuspendingPointerInputFilterKt: [a] is Modifier.pointerInput(key1, block). */
object y_2 {
    @JvmStatic
    fun a(
        modifier: androidx.compose.ui.Modifier,
        key1: Any?,
        block: Function2<*, *, *>
    ): androidx.compose.ui.Modifier =
        modifier.pointerInput(key1, u0.fn(block))
}

/**
 * PointerEvent.kt's positionChangeInternal (g, private there): the change's movement, packed; a
 * consumed change moves by zero unless [ignoreConsumed].
 */
object p_2 {
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic fun g(change: PointerInputChange, ignoreConsumed: Boolean): Long =
        (if (ignoreConsumed) change.positionChangeIgnoreConsumed() else change.positionChange()).packedValue
}


/**
 * A scroll delta handler; [kind] 17 moves a text field's [position] by the delta, kept within 0 and
 * its maximum, and gives back the part it used.
 */
class ScrollDeltaLambda(private val kind: Int, private val position: app.evbefen.ui5.TextFieldScrollerPosition) : (Float) -> Float {
    override fun invoke(delta: Float): Float {
        val offset = position.offset.floatValue
        val maximum = position.maximum.floatValue
        val newOffset = offset + delta
        val consumed = when {
            newOffset > maximum -> maximum - offset
            newOffset < 0f -> -offset
            else -> delta
        }
        position.offset.floatValue = offset + consumed
        return consumed
    }
}

/** PointerInputChange.position, packed. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
val r_2.c: Long get() = position.packedValue
