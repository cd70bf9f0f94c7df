@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.layout

// app.layout = androidx.compose.foundation.layout under a package name the team gave it (the same
// naming generation as b0), joined to the real Compose 1.7.6 API (its R8 outline class G_2 is in G_2.kt).

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.UnionInsetsConsumingModifier
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import layout.k0_2 as RowPolicy

typealias f0_2 = PaddingValues
typealias g0_2 = PaddingValues
typealias n0 = RowScope
typealias V_2 = Modifier

/** UnionInsetsConsumingModifier(insets), the element of Modifier.consumeWindowInsets(insets). */
fun V_2(insets: WindowInsets): Modifier = UnionInsetsConsumingModifier(insets)

/** RowKt.rowMeasurePolicy. */
object k0_2 {
    @JvmStatic fun b(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        RowPolicy.b(horizontalArrangement, verticalAlignment, composer, changed)
}

// Readable names the team gave to the same library members.

typealias Arrangement = androidx.compose.foundation.layout.Arrangement
typealias ButtonScope = RowScope
typealias Modifier = androidx.compose.ui.Modifier
typealias PaddingValues = androidx.compose.foundation.layout.PaddingValues

/** Alignment.CenterVertically. */
object Alignment {
    @JvmField val centerVertically: androidx.compose.ui.Alignment.Vertical = androidx.compose.ui.Alignment.CenterVertically
}

/** Arrangement.Start. */
object FormArrangements {
    @JvmField val start: androidx.compose.foundation.layout.Arrangement.Horizontal = androidx.compose.foundation.layout.Arrangement.Start
}

/** Row(modifier, horizontalArrangement, verticalAlignment, content) called with an explicit composer. */
fun Row(
    modifier: androidx.compose.ui.Modifier,
    content: (RowScope, Composer, Int) -> Unit,
    horizontalArrangement: androidx.compose.foundation.layout.Arrangement.Horizontal,
    verticalAlignment: androidx.compose.ui.Alignment.Vertical,
    composer: Composer,
    changed: Int,
) {
    val call: @Composable () -> Unit = {
        androidx.compose.foundation.layout.Row(modifier, horizontalArrangement, verticalAlignment) {
            content(this, androidx.compose.runtime.currentComposer, 0)
        }
    }
    (call as Function2<Composer, Int, Unit>)(composer, 0)
}

/** Spacer(modifier). */
object SpacerComposable {
    @Composable operator fun invoke(modifier: androidx.compose.ui.Modifier) = androidx.compose.foundation.layout.Spacer(modifier)

}

// Readable names RecoveryContent gives to the layout members it calls (compiled form).

/** ColumnKt.columnMeasurePolicy (b0.u_2.a). */
object Columns {
    @JvmStatic fun measurePolicy(verticalArrangement: Arrangement.Vertical, horizontalAlignment: androidx.compose.ui.Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        b0.u_2.a(verticalArrangement, horizontalAlignment, composer, changed)
}

/** RowKt.rowMeasurePolicy (k0_2.b). */
object Rows {
    @JvmStatic fun measurePolicy(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: androidx.compose.ui.Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        k0_2.b(horizontalArrangement, verticalAlignment, composer, changed)
}

/** BoxKt.maybeCachedBoxMeasurePolicy (b0.o_2.e). */
object Boxes {
    @JvmStatic fun measurePolicy(alignment: androidx.compose.ui.Alignment, propagateMinConstraints: Boolean): MeasurePolicy = b0.o_2.e(alignment, propagateMinConstraints)
}

/** Spacer(modifier) (b0.c_2.b). */
object Spacers {
    @JvmStatic fun Spacer(modifier: Modifier, composer: Composer) = b0.c_2.b(modifier, composer)
}

/** ColumnScope.weight(1f) (fill): the element a column's weighted child takes. */
object ColumnScope {
    @JvmStatic fun fillWeight(modifier: Modifier): Modifier = modifier.then(androidx.compose.foundation.layout.LayoutWeightElement(1f, true))
}

/** The R8 outlines G_2 under readable names. */
object LayoutOutlines {
    @JvmStatic fun startPath(x: Float, y: Float) = G_2.d(x, y)
    @JvmStatic fun concat(prefix: String, value: Float, suffix: String): StringBuilder = G_2.h(prefix, value, suffix)
}

/** PaddingKt (androidx.compose.foundation.layout.b_2) under the names RecoveryContent calls. */
object Paddings {
    /** Modifier.padding(paddingValues). */
    @JvmStatic fun padding(modifier: Modifier, paddingValues: PaddingValues): Modifier = androidx.compose.foundation.layout.b_2.h(modifier, paddingValues)
    /** Modifier.padding(all). */
    @JvmStatic fun paddingAll(modifier: Modifier, all: Float): Modifier = androidx.compose.foundation.layout.b_2.i(modifier, all)
    /** Modifier.padding(horizontal, vertical), `$default`. */
    @JvmStatic fun paddingSymmetricDefault(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        androidx.compose.foundation.layout.b_2.k(modifier, horizontal, vertical, mask)
    /** Modifier.padding(start, top, end, bottom), `$default`. */
    @JvmStatic fun paddingDefault(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        androidx.compose.foundation.layout.b_2.m(modifier, start, top, end, bottom, mask)
}

/** SizeKt (androidx.compose.foundation.layout.c_2) under the names RecoveryContent calls. */
object Sizes {
    /** The fillMaxSize() element. */
    @JvmField val FillWholeMaxSize: Modifier = androidx.compose.foundation.layout.c_2.c
    @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = androidx.compose.foundation.layout.c_2.d(modifier, fraction)
    @JvmStatic fun height(modifier: Modifier, height: Float): Modifier = androidx.compose.foundation.layout.c_2.e(modifier, height)
    @JvmStatic fun size(modifier: Modifier, size: Float): Modifier = androidx.compose.foundation.layout.c_2.k(modifier, size)
    @JvmStatic fun width(modifier: Modifier, width: Float): Modifier = androidx.compose.foundation.layout.c_2.o(modifier, width)
}
