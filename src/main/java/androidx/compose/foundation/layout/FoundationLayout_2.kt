@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PROPERTY_TYPE")

package androidx.compose.foundation.layout

// Obfuscated foundation.layout names kept under their real package (class names obfuscated by R8,
// package kept), joined to the real Compose 1.7.6 API. Dp parameters arrive as unboxed Floats;
// `$default` variants take R8's default mask (bit i set = parameter i left at its default).

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

/** BoxScopeInstance. */
object a_2 {
    @JvmField val a: BoxScope = BoxScopeInstance
}

/** BoxScope.align (`boxScope.a(modifier, alignment)`). */
fun BoxScope.a(modifier: Modifier, alignment: Alignment): Modifier = with(this) { modifier.align(alignment) }

/** PaddingKt (+ OffsetKt merged). */
object b_2 {
    /** PaddingValues(horizontal, vertical), `$default`. */
    @JvmStatic fun a(horizontal: Float, vertical: Float, mask: Int): PaddingValues =
        PaddingValues(Dp(if (mask and 1 != 0) 0f else horizontal), Dp(if (mask and 2 != 0) 0f else vertical))

    /** Modifier.offset { … } (offset: Density.() -> IntOffset). */
    @JvmStatic fun g(modifier: Modifier, offset: Function1<*, *>): Modifier =
        modifier.offset(u0.fn(offset))

    /** Modifier.padding(PaddingValues). */
    @JvmStatic fun h(modifier: Modifier, paddingValues: PaddingValues): Modifier = modifier.padding(paddingValues)

    /** Modifier.padding(all). */
    @JvmStatic fun i(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))
    @JvmStatic fun i(modifier: Modifier, all: Int): Modifier = i(modifier, all.toFloat())

    /** Modifier.padding(horizontal, vertical). */
    @JvmStatic fun j(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(Dp(horizontal), Dp(vertical))

    /** Modifier.padding(horizontal, vertical), `$default`. */
    @JvmStatic fun k(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(Dp(if (mask and 1 != 0) 0f else horizontal), Dp(if (mask and 2 != 0) 0f else vertical))

    /** Modifier.padding(start, top, end, bottom), `$default`. */
    @JvmStatic fun m(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(
            Dp(if (mask and 1 != 0) 0f else start),
            Dp(if (mask and 2 != 0) 0f else top),
            Dp(if (mask and 4 != 0) 0f else end),
            Dp(if (mask and 8 != 0) 0f else bottom),
        )
}

/** SizeKt. */
object c_2 {
    /** Modifier.defaultMinSize(minWidth, minHeight), `$default`. */
    @JvmStatic fun b(modifier: Modifier, minWidth: Float, minHeight: Float, mask: Int): Modifier =
        modifier.defaultMinSize(
            if (mask and 1 != 0) Dp.Unspecified else Dp(minWidth),
            if (mask and 2 != 0) Dp.Unspecified else Dp(minHeight),
        )

    /** The fillMaxSize() element (SizeKt.FillWholeMaxSize). */
    @JvmField val c: FillElement = FillElement.size(1f)

    /** Modifier.fillMaxWidth(fraction). */
    @JvmStatic fun d(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** Modifier.height(height). */
    @JvmStatic fun e(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

    /** Modifier.heightIn(min, max), `$default`. */
    @JvmStatic fun g(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier =
        modifier.heightIn(
            if (mask and 1 != 0) Dp.Unspecified else Dp(min),
            if (mask and 2 != 0) Dp.Unspecified else Dp(max),
        )

    /** Modifier.size(size). */
    @JvmStatic fun k(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))
    @JvmStatic fun k(modifier: Modifier, size: Int): Modifier = modifier.size(Dp(size.toFloat()))
    @JvmStatic fun k(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

    /** Modifier.width(width). */
    @JvmStatic fun o(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))
    @JvmStatic fun o(modifier: Modifier, width: Int): Modifier = modifier.width(Dp(width.toFloat()))

    /** Modifier.wrapContentSize(align) (R8 dropped the constant unbounded = false). */
    @JvmStatic fun r(modifier: Modifier, align: Alignment): Modifier = modifier.wrapContentSize(align)
}
