@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package W

// W = androidx.compose.foundation (R8 package name), joined to the real Compose 1.7.6 API.

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isPlatformMagnifierSupported
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.layout.MeasurePolicy

typealias A0_2 = ScrollState
typealias v_2 = MutableInteractionSource

/** A foundation node that reads composition locals (only cast and passed to currentValueOf). */
typealias M_2 = androidx.compose.ui.node.CompositionLocalConsumerModifierNode

/** ScrollState.Saver. */
val ScrollState.Companion.i: Saver<ScrollState, *> get() = Saver

/** ImageKt's measure policy: no children, the size is the minimum of the constraints. */
object W_2 {
    @JvmField val a = MeasurePolicy { _, constraints -> layout(constraints.minWidth, constraints.minHeight) {} }
}

/** Magnifier: isPlatformMagnifierSupported() for this SDK. */
object h0_2 {
    @JvmStatic fun a(): Boolean = isPlatformMagnifierSupported()
}

/**
 * TextFieldKeyInput.process's command step (its lambda process$2, reached by its real name): runs
 * [command] (the KeyCommand's ordinal + 1) on a prepared selection; [consumed] is cleared when the
 * command does nothing.
 */
@Suppress("UNCHECKED_CAST")
fun C0_2(
    command: Int,
    input: androidx.compose.foundation.text.TextFieldKeyInput,
    consumed: kotlin.jvm.internal.Ref.BooleanRef,
): (androidx.compose.foundation.text.selection.TextFieldPreparedSelection) -> Unit =
    Class.forName("androidx.compose.foundation.text.TextFieldKeyInput\$process\$2").declaredConstructors.single()
        .apply { isAccessible = true }
        .newInstance(androidx.compose.foundation.text.KeyCommand.entries[command - 1], input, consumed)
        as (androidx.compose.foundation.text.selection.TextFieldPreparedSelection) -> Unit

/** ClickableNode: enabled (d0) and onClick (e0), read by its tap handler. */
typealias x_2 = androidx.compose.foundation.ClickableNode

val x_2.d0: Boolean get() = enabled
val x_2.e0: () -> Unit get() = onClick

/** ScrollState's value state (a, the private value$delegate), max-value state (d) and sub-pixel accumulator (e). */
val A0_2.a: androidx.compose.runtime.MutableIntState
    get() = ScrollState::class.java.getDeclaredField("value\$delegate").apply { isAccessible = true }
        .get(this) as androidx.compose.runtime.MutableIntState
val A0_2.d: androidx.compose.runtime.MutableIntState get() = _maxValueState
var A0_2.e: Float
    get() = accumulator
    set(value) { accumulator = value }

/** BackgroundNode (Modifier.background) and its shape (Y). */
typealias p_2 = androidx.compose.foundation.BackgroundNode

val p_2.Y: androidx.compose.ui.graphics.Shape get() = shape
/** Indication and IndicationNodeFactory under their readable names. */
typealias Indication = androidx.compose.foundation.Indication
typealias IndicationNodeFactory = androidx.compose.foundation.IndicationNodeFactory

/** ClickableNode under its other name (j_2); its onClick is e0 above. */
typealias j_2 = androidx.compose.foundation.ClickableNode

/** CombinedClickableNode: the onLongClick (r0) of its implementation (a private class). */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
typealias B_2 = androidx.compose.foundation.CombinedClickableNode

@Suppress("UNCHECKED_CAST")
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
val B_2.r0: (() -> Unit)?
    get() = javaClass.getDeclaredField("onLongClick").apply { isAccessible = true }.get(this) as (() -> Unit)?

/** FocusableNode: its node (K). */
typealias L_2 = androidx.compose.foundation.FocusableNode

val L_2.K: androidx.compose.ui.Modifier.Node get() = this.node
