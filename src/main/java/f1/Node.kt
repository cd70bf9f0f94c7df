@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE",
    "EXPOSED_PROPERTY_TYPE")

package f1

import androidx.compose.runtime.FloatState
import androidx.compose.ui.node.requireOwner

// androidx.compose.ui.node, as R8 named it (f1): the lambda group the app builds. The node
// factory and setters are in j_2.java.

/**
 * R8's merged lambda group K_2: [kind] selects the body, [captured] is its captured value.
 * 27: the progress read by a progress indicator, from a FloatState.
 */
class K_2(private val kind: Int, private val captured: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        27 -> (captured as FloatState).floatValue
        else -> throw IllegalStateException("f1.K_2 has no body $kind")
    }
}

/** DelegatableNodeKt: requireOwner (w). */
object f_2 {
    @JvmStatic
    fun w(node: androidx.compose.ui.node.DelegatableNode): Any = node.requireOwner()
}

/** LayoutNode: density (W, its setter). */
typealias E_2 = androidx.compose.ui.node.LayoutNode

fun E_2.W(density: androidx.compose.ui.unit.Density) {
    this.density = density
}

/** ComposeUiNode.SetResolvedCompositionLocals under its earlier name. */
val androidx.compose.ui.node.ComposeUiNode.Companion.SetCompositionLocalMap
    get() = SetResolvedCompositionLocals

/** LayoutNodeDrawScope (a draw modifier's ContentDrawScope): its canvasDrawScope (K) and drawContent (a). */
typealias G_2 = androidx.compose.ui.node.LayoutNodeDrawScope

val G_2.K: androidx.compose.ui.graphics.drawscope.CanvasDrawScope get() = canvasDrawScope

fun G_2.a() = drawContent()
