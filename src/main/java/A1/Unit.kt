@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package A1

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

// androidx.compose.ui.unit, as R8 named it (A1). Only the members the app calls. R8's forms pass
// the value classes as their packed Long values.

/** Constraints (also under its readable name). */
typealias a_2 = Constraints
typealias Constraints = androidx.compose.ui.unit.Constraints

/** Density, Dp, IntOffset, IntSize, LayoutDirection (also under its readable name). */
typealias b_2 = Density
typealias e_2 = Dp
typealias h_2 = IntOffset
typealias j_2 = IntSize
typealias k_2 = androidx.compose.ui.unit.LayoutDirection
typealias LayoutDirection = androidx.compose.ui.unit.LayoutDirection

/** Density.density and Density.fontScale. */
fun b_2.b(): Float = density
fun b_2.r(): Float = fontScale

/** Density(density, fontScale). */
fun c_2(density: Float, fontScale: Float): b_2 = Density(density, fontScale)

/** Dp.value. */
val e_2.K: Float get() = value

/** Dp equality on the raw values. */
fun Dp.Companion.a(first: Float, second: Float): Boolean = Dp(first) == Dp(second)

/**
 * The packed values of Constraints, IntSize and IntOffset. Constraints' own value is internal, so
 * here `value` would name the extension below, which reads this one; it is read in F4.
 */
val a_2.a: Long get() = F4.ConstraintHelpers.packedValue(this)
val j_2.a: Long get() = packedValue
val h_2.a: Long get() = packedValue

/** IntSize equality on packed values. */
fun IntSize.Companion.a(first: Long, second: Long): Boolean = first == second

/** IntOffset plus IntOffset, on packed values. */
fun IntOffset.Companion.c(first: Long, second: Long): Long = (IntOffset(first) + IntOffset(second)).packedValue

/** Constraints members on the packed value. */
fun androidx.compose.ui.unit.Constraints.Companion.h(constraints: Long): Int = Constraints(constraints).maxHeight
fun androidx.compose.ui.unit.Constraints.Companion.i(constraints: Long): Int = Constraints(constraints).maxWidth
fun androidx.compose.ui.unit.Constraints.Companion.j(constraints: Long): Int = Constraints(constraints).minHeight
fun androidx.compose.ui.unit.Constraints.Companion.k(constraints: Long): Int = Constraints(constraints).minWidth
fun androidx.compose.ui.unit.Constraints.Companion.d(constraints: Long): Boolean = Constraints(constraints).hasBoundedHeight
fun androidx.compose.ui.unit.Constraints.Companion.e(constraints: Long): Boolean = Constraints(constraints).hasBoundedWidth

/**
 * Constraints.copy(minWidth, maxWidth, minHeight, maxHeight) with its default mask: bit 0
 * minWidth, bit 1 maxWidth, bit 2 minHeight, bit 3 maxHeight keep the incoming values.
 */
fun androidx.compose.ui.unit.Constraints.Companion.b(constraints: Long, minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, mask: Int): Long {
    val c = Constraints(constraints)
    return c.copy(
        if (mask and 1 != 0) c.minWidth else minWidth,
        if (mask and 2 != 0) c.maxWidth else maxWidth,
        if (mask and 4 != 0) c.minHeight else minHeight,
        if (mask and 8 != 0) c.maxHeight else maxHeight
    ).value
}

/** Constraints' packed value, under the readable name some files use. */
val Constraints.value: Long get() = a

/** Constraints.minWidth and Constraints.maxWidth on the packed value, under their readable names. */
fun androidx.compose.ui.unit.Constraints.Companion.getMinWidth(constraints: Long): Int = k(constraints)
fun androidx.compose.ui.unit.Constraints.Companion.getMaxWidth(constraints: Long): Int = i(constraints)

/** Constraints.copy with its default mask (see [b]), returning the Constraints. */
fun androidx.compose.ui.unit.Constraints.Companion.copy(constraints: Long, minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, mask: Int): Constraints =
    Constraints(b(constraints, minWidth, maxWidth, minHeight, maxHeight, mask))
