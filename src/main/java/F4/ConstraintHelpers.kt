@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package F4

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

/** ConstraintsKt.constrainWidth/constrainHeight on packed constraints. */
object ConstraintHelpers {
    @JvmStatic fun constrainWidth(width: Int, constraints: Long): Int = Constraints(constraints).constrainWidth(width)
    @JvmStatic fun constrainHeight(height: Int, constraints: Long): Int = Constraints(constraints).constrainHeight(height)
}
