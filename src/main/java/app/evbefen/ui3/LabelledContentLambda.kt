/*
 * Stores the arguments for one of two composable bodies and draws that body when invoked. Each
 * public constructor fixes caseIndex and sets the fields the other case does not use to
 * Unspecified, null or the bare Modifier. The icon-and-label body reads icon, label and color, and
 * the handle body reads minSize, modifier and handleState. Both bodies branch on selected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.evbefen.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Composable content for two call sites, chosen by caseIndex:
//   0 - an icon followed by a small label, both in the given color while selected;
//   1 - a handle icon, laid out in a row of at least minSize when a size is given.
class LabelledContentLambda private constructor(
    private val caseIndex: Int,
    private val selected: Boolean,
    private val color: Color,
    private val minSize: DpSize,
    private val icon: ImageVector?,
    private val label: String?,
    private val modifier: Modifier,
    private val handleState: m0.k_2?,
) {

    /**
     * Builds caseIndex 1. Icon and label stay null, which is harmless because only the case-0
     * branch dereferences them.
     */
    constructor(minSize: DpSize, selected: Boolean, modifier: Modifier, handleState: m0.k_2) :
        this(1, selected, Color.Unspecified, minSize, null, null, modifier, handleState)

    /**
     * Builds caseIndex 0. handleState stays null and modifier is the bare Modifier, so this case
     * takes no caller modifier.
     */
    constructor(icon: ImageVector, selected: Boolean, color: Color, label: String) :
        this(0, selected, color, DpSize.Unspecified, icon, label, Modifier, null)

    @Composable
    operator fun invoke() {
        when (caseIndex) {
            0 -> {
                Row(
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // icon!! and label!! cannot fail here, because only the case-0 constructor
                    // reaches this branch and it requires both values.
                    Icon(
                        icon!!,
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = if (selected) color else MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Text(
                        label!!,
                        color = if (!selected) MaterialTheme.colorScheme.onSurfaceVariant else color,
                        fontSize = 11.sp,
                    )
                }
            }
            else -> {
                // When minSize is specified, the handle is wrapped in a row at least that large
                // and pushed to the right edge when selected, or the left edge otherwise. Without
                // a minSize, the caller's modifier goes straight to the handle.
                if (minSize != DpSize.Unspecified) {
                    Row(
                        modifier = modifier.sizeIn(minWidth = minSize.width, minHeight = minSize.height),
                        horizontalArrangement = if (selected) Arrangement.Absolute.Right else Arrangement.Absolute.Left,
                    ) {
                        // Inside the row the handle gets a plain Modifier because the caller's
                        // modifier is already on the row. The remembered object is keyed on
                        // handleState, so it is rebuilt only when that object changes.
                        m0.T_2.e(Modifier, remember(handleState) { m0.a_2(handleState, 0) }, selected)
                    }
                } else {
                    // This call differs from the row branch only in the modifier and in the second
                    // argument given to m0.a_2, which is 1 here instead of 0.
                    m0.T_2.e(modifier, remember(handleState) { m0.a_2(handleState, 1) }, selected)
                }
            }
        }
    }
}
