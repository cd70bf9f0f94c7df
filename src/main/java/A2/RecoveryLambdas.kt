@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package A2

import androidx.compose.foundation.magnifier
import androidx.compose.foundation.text.selection.animatedSelectionMagnifier

// A2 = app lambda groups (map/obfuscated.md §4): the two RecoveryContent builds.

/** Click actions that open a fixed route or go back (kind 6 opens the physical key options). */
typealias NavigatorLambda = app.evbefen.ui.NavRouteAction

/** Click actions that set a dialog flag to true (kind 7 opens the reset dialog of the recovery screen). */
typealias StateAction = actions.StateActionLambda

/**
 * The selection magnifier (kind 20): the magnifier's position follows [center], animated, and the
 * platform magnifier reports its size to [onSizeChanged], text defaults on.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNUSED_PARAMETER")
fun D_2(center: () -> Any?, kind: Int, onSizeChanged: (androidx.compose.ui.unit.DpSize) -> Any?): androidx.compose.ui.Modifier =
    androidx.compose.ui.Modifier.animatedSelectionMagnifier(
        { center() as androidx.compose.ui.geometry.Offset },
    ) { animatedCenter ->
        androidx.compose.ui.Modifier.magnifier(
            sourceCenter = { animatedCenter() },
            onSizeChanged = { size -> onSizeChanged(size) },
            useTextDefault = true,
        )
    }

/** App lambda f0_2: a dialog's text slot showing [text] (kinds 13 and 14: the recovery banner dialog's text and title). */
class f0_2(private val text: String, private val kind: Int) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        check(kind == 13 || kind == 14) { "A2.f0_2 has no body $kind" }
        @Suppress("UNCHECKED_CAST")
        (content as Function2<androidx.compose.runtime.Composer, Int, Unit>)(composer, 0)
    }

    private val content: @androidx.compose.runtime.Composable () -> Unit = { androidx.compose.material3.Text(text) }
}
