@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package F4

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

/** ConstraintsKt.constrainWidth/constrainHeight on packed constraints. */
object ConstraintHelpers {
    @JvmStatic fun constrainWidth(width: Int, constraints: Long): Int = Constraints(constraints).constrainWidth(width)
    @JvmStatic fun constrainHeight(height: Int, constraints: Long): Int = Constraints(constraints).constrainHeight(height)

    /** Constraints' packed value (its internal member; A1 reads it here, where no extension of that name is in scope). */
    @JvmStatic fun packedValue(constraints: Constraints): Long = constraints.value
}
