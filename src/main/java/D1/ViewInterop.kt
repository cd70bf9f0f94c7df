@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE",
    "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package D1

// androidx.compose.ui.viewinterop, as R8 named it (D1). Only the names the app calls.

/** The update callback type of AndroidView. */
typealias a_2 = (android.view.View) -> Unit

/** AndroidViewHolder (the view that hosts an AndroidView). */
typealias q_2 = androidx.compose.ui.viewinterop.AndroidViewHolder

/**
 * A lambda class R8 merged into this package, built by kind: 13 is drawGenericBorder's filled
 * border ([first] the Outline.Generic), 14 drawRoundRectBorder's path border ([first] the Path);
 * both draw the content and then the shape in [second], the Brush.
 */
fun b_2(first: Any?, kind: Int, second: Any?): Any {
    val name = when (kind) {
        13 -> "BorderModifierNode\$drawGenericBorder\$1"
        14 -> "BorderModifierNode\$drawRoundRectBorder\$2"
        else -> throw IllegalArgumentException("D1.b_2 kind $kind")
    }
    return Class.forName("androidx.compose.foundation.$name").declaredConstructors.single()
        .apply { isAccessible = true }.newInstance(first, second)
}

/**
 * The same merged lambda group, kind 6: AnimatedContent's placement of a content, the [placeable] at
 * the origin above the others by [transform]'s targetContentZIndex (ui3.ComposeContentLambda 7).
 */
@Suppress("UNUSED_PARAMETER")
fun b_2(placeable: androidx.compose.ui.layout.Placeable, kind: Int, transform: androidx.compose.animation.ContentTransform):
    (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit =
    { scope -> with(scope) { placeable.place(0, 0, transform.targetContentZIndex) } }
