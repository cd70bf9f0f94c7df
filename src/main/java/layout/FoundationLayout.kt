/*
 * Gives compiled-form callers static access to Compose foundation layout: arrangement defaults,
 * row and column measure policies, Box and Spacer calls, a weight(1f) modifier and a path start.
 * The row policy comes from running rowMeasurePolicy inside a composable lambda invoked by hand in
 * k0_2, while the column, box and spacer members forward to b0 classes. Most objects come in pairs
 * that return the same value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package layout

// layout = androidx.compose.foundation.layout under a package name the team gave it (naming
// generation B), joined to the real Compose 1.7.6 API (its R8 outline class G_2 and the logging
// outline LogHelper are in G_2.kt).

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

typealias m0_2 = MeasurePolicy
typealias Q_2 = Arrangement.Horizontal

/** RowKt.rowMeasurePolicy. */
object k0_2 {
    /**
     * Calls the composable rowMeasurePolicy from plain code by casting a composable lambda to its
     * compiled shape, a function of (Composer, Int), and running it once on the caller's composer.
     * The caller's changed flag is ignored and 0 is passed instead.
     */
    @JvmStatic fun b(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy {
        var policy: MeasurePolicy? = null
        // The compiled lambda returns Unit, so the policy is carried out through this captured
        // var.
        val content: @Composable () -> Unit = { policy = rowMeasurePolicy(horizontalArrangement, verticalAlignment) }
        (content as Function2<Composer, Int, Unit>)(composer, 0)
        // This throws if the lambda never reached the assignment.
        return policy!!
    }
}

// Readable names the team gave to the same library members.

typealias ButtonScope = androidx.compose.foundation.layout.RowScope
typealias CardScope = androidx.compose.foundation.layout.ColumnScope

/** Arrangement defaults of Column and Row. */
object Arrangements {
    /**
     * Arrangement.Top and Arrangement.Start are the defaults of Column and Row, and
     * BottomSheetDefaults holds the same two values.
     */
    @JvmField val top: Arrangement.Vertical = Arrangement.Top
    @JvmField val start: Arrangement.Horizontal = Arrangement.Start
}

/** The default arrangements of Column (spacing) and Row (arrangement). */
object BottomSheetDefaults {
    @JvmField val spacing: Arrangement.Vertical = Arrangement.Top
    @JvmField val arrangement: Arrangement.Horizontal = Arrangement.Start
}

/** ColumnKt.columnMeasurePolicy. */
object ColumnPolicies {
    /**
     * Passes all four arguments to b0.u_2.a, the changed flag included;
     * BoxAlignmentHelper.columnPolicy does the same.
     */
    @JvmStatic fun columnMeasurePolicy(verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        b0.u_2.a(verticalArrangement, horizontalAlignment, composer, changed)
}

/** ColumnKt.columnMeasurePolicy. */
object BoxAlignmentHelper {
    @JvmStatic fun columnPolicy(verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        b0.u_2.a(verticalArrangement, horizontalAlignment, composer, changed)
}

/** RowKt.rowMeasurePolicy. */
object RowPolicies {
    /**
     * Goes through k0_2.b, so changed is dropped; RowColumnHelper.columnPolicy does the same and
     * returns a row policy despite its name.
     */
    @JvmStatic fun rowMeasurePolicy(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        k0_2.b(horizontalArrangement, verticalAlignment, composer, changed)
}

/** RowKt.rowMeasurePolicy. */
object RowColumnHelper {
    @JvmStatic fun columnPolicy(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        k0_2.b(horizontalArrangement, verticalAlignment, composer, changed)
}

/** BoxKt: maybeCachedBoxMeasurePolicy and Box(modifier). */
object Boxes {
    @JvmStatic fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        b0.o_2.e(alignment, propagateMinConstraints)

    @JvmStatic fun box(modifier: androidx.compose.ui.Modifier, composer: Composer, changed: Int) = b0.o_2.a(modifier, composer, changed)
}

/** SpacerKt.Spacer(modifier). */
object Spacers {
    @JvmStatic fun spacer(modifier: androidx.compose.ui.Modifier, composer: Composer) = b0.c_2.b(modifier, composer)
}

/** ColumnScope.weight(1f). */
object ColumnScope {
    /**
     * Weight 1 with fill true stretches the child over its whole share of the leftover space, and
     * w.a builds the same modifier.
     */
    @JvmStatic fun fillRemaining(modifier: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier =
        modifier.then(androidx.compose.foundation.layout.LayoutWeightElement(1f, true))
}

/** ColumnScope.weight(1f). */
object w {
    @JvmStatic fun a(modifier: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier =
        modifier.then(androidx.compose.foundation.layout.LayoutWeightElement(1f, true))
}

/** A path builder started at (x, y). */
object PathStarts {
    /**
     * moveTo returns the same builder, so further path commands chain on the result.
     */
    @JvmStatic fun startAt(x: Float, y: Float): androidx.compose.ui.graphics.vector.PathBuilder =
        androidx.compose.ui.graphics.vector.PathBuilder().moveTo(x, y)
}
