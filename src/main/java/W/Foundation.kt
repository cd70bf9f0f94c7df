@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
