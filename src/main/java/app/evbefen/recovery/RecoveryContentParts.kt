package app.evbefen.recovery

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.navigation.NavController
import url.StringResources

/** A composable label as compiled code calls it: (composer, changed) gives the text. */
typealias TextLambda = Function2<Composer, Int, Any?>

/**
 * The security-questions option's click ([kind] 0): with answers set up ([configured]) it opens
 * their verification, else the set-up of a recovery method.
 */
class NavigatorAction(private val navController: NavController, private val configured: Boolean, private val kind: Int) : () -> Unit {
    override fun invoke() {
        navController.navigate(if (configured) "recovery_qa_verification" else "recovery_setup")
    }
}

/** The recovery screen's two text buttons: the reset warning (primary) and the physical key options (secondary). */
object ButtonLabels {
    val primary: @Composable RowScope.() -> Unit = { Text(StringResources.get("Reset Account")) }
    val secondary: @Composable RowScope.() -> Unit = { Text(StringResources.get("Physical Key Storage")) }
}

/**
 * A lambda over a state: [kind] 8 passes a scroll delta to the handler the state holds and gives
 * back what it used; 14 draws the content and then the indicator line of the stroke the state holds
 * along the bottom edge.
 */
class StateLambda(private val state: State<*>, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        8 -> (state.value as (Float) -> Float)(p1 as Float)
        else -> {
            val scope = p1 as ContentDrawScope
            scope.drawContent()
            val stroke = state.value as BorderStroke
            val width = with(scope) { stroke.width.toPx() }
            val y = scope.size.height - width / 2
            scope.drawLine(stroke.brush, Offset(0f, y), Offset(scope.size.width, y), width)
            Unit
        }
    }
}

/** Modifier factories RecoveryContent reads under the names of the library's file classes. */
object IndicationJoins {
    @JvmField val LocalIndication = androidx.compose.foundation.LocalIndication
}

object ScrollableJoins {
    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    @JvmStatic fun scrollable(
        modifier: androidx.compose.ui.Modifier, state: androidx.compose.foundation.gestures.ScrollableState,
        orientation: androidx.compose.foundation.gestures.Orientation, overscrollEffect: Any?,
        enabled: Boolean, reverseDirection: Boolean, flingBehavior: androidx.compose.foundation.gestures.FlingBehavior?,
        interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?,
    ): androidx.compose.ui.Modifier =
        modifier.scrollable(state, orientation, overscrollEffect as androidx.compose.foundation.OverscrollEffect?, enabled, reverseDirection, flingBehavior, interactionSource)
}

object DrawJoins {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun drawWithContent(modifier: androidx.compose.ui.Modifier, onDraw: Function1<*, *>): androidx.compose.ui.Modifier =
        modifier.drawWithContent(onDraw as ContentDrawScope.() -> Unit)
}
