@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package b0

// b0 = androidx.compose.foundation.layout (R8 package name), joined to the real Compose 1.7.6 API.
// Dp parameters arrive as unboxed Floats. Composables called with an explicit composer are bridged:
// a @Composable lambda calls the real composable and is invoked with the call site's composer.

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ConsumedInsetsModifier
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Dp
import r0.bridge

typealias f_2 = Arrangement.Horizontal
typealias f0_2 = PaddingValues
typealias n0 = RowScope
typealias r_2 = BoxScope
typealias t_2 = BoxWithConstraintsScope
typealias u0_2 = WindowInsets
typealias c0_2 = WindowInsets
typealias w = ColumnScope
typealias x_2 = Modifier

/** Arrangement fields in declaration order. */
object k_2 {
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
    @JvmField val b: Arrangement.Horizontal = Arrangement.End
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
    @JvmField val e: Arrangement.HorizontalOrVertical = Arrangement.Center
    @JvmField val f: Arrangement.HorizontalOrVertical = Arrangement.SpaceEvenly
}

/** Arrangement.spacedBy(space) (an Arrangement.SpacedAligned). */
fun h_2(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(space))
fun h_2(space: Dp): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space)

/** PaddingValues(start, top, end, bottom). */
fun g0_2(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
    PaddingValues(Dp(start), Dp(top), Dp(end), Dp(bottom))

/** SpacerKt + BoxWithConstraintsKt + window-insets padding. */
object c_2 {
    /** BoxWithConstraints(modifier, contentAlignment, content); R8 dropped propagateMinConstraints. */
    @JvmStatic fun a(modifier: Modifier?, contentAlignment: Alignment?, content: Any, composer: Composer, changed: Int, mask: Int) =
        composer.bridge {
            BoxWithConstraints(
                if (mask and 1 != 0 || modifier == null) Modifier else modifier,
                if (mask and 2 != 0 || contentAlignment == null) Alignment.TopStart else contentAlignment,
                content = u0.fn(content),
            )
        }

    /** Spacer(modifier). */
    @JvmStatic fun b(modifier: Modifier, composer: Composer) = composer.bridge { Spacer(modifier) }

    /** Modifier.imePadding(). */
    @JvmStatic fun i(modifier: Modifier): Modifier = modifier.imePadding()
}

/** ColumnKt.columnMeasurePolicy. */
object u_2 {
    @JvmStatic fun a(verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy {
        var policy: MeasurePolicy? = null
        composer.bridge { policy = columnMeasurePolicy(verticalArrangement, horizontalAlignment) }
        return policy!!
    }
}

/** RowKt.rowMeasurePolicy. */
object k0_2 {
    @JvmStatic fun b(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy {
        var policy: MeasurePolicy? = null
        composer.bridge { policy = rowMeasurePolicy(horizontalArrangement, verticalAlignment) }
        return policy!!
    }
}

/** BoxKt. */
object o_2 {
    /** Box(modifier) without content. */
    @JvmStatic fun a(modifier: Modifier, composer: Composer, changed: Int) =
        composer.bridge { androidx.compose.foundation.layout.Box(modifier) }

    /** maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints). */
    @JvmStatic fun e(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

/** RowScopeInstance. */
object o0 {
    @JvmField val a: RowScope = RowScopeInstance
}

/** RowScope.weight(weight) (R8 dropped the constant fill = true). */
fun RowScope.a(modifier: Modifier, weight: Float): Modifier = with(this) { modifier.weight(weight) }

/** BoxWithConstraintsScope.maxWidth. */
fun BoxWithConstraintsScope.a(): Float = maxWidth.value

/** ConsumedInsetsModifier(block), the element of Modifier.onConsumedWindowInsetsChanged. */
fun x_2(block: Function1<*, *>): Modifier = ConsumedInsetsModifier(u0.fn(block))
