@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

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

/** Indication and IndicationNodeFactory under their readable names. */
typealias Indication = androidx.compose.foundation.Indication
typealias IndicationNodeFactory = androidx.compose.foundation.IndicationNodeFactory
