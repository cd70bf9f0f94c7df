/*
 * Acts on a single receiver in one of four ways chosen by `kind`: it adds keyed items to a
 * LazyListScope, places box children, draws a checkbox onto a DrawScope, or sets the bottom-sheet
 * accessibility actions. The six fields are untyped slots whose meaning depends on the kind. Each
 * branch casts them, so a caller must fill them in exactly the order that branch reads. The
 * file-level Suppress lets the code reach Compose members internal to their libraries, such as
 * placeInBox, CheckDrawingCache, StrokeWidth and RadiusSize.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui3

import actions.SheetActionLambda
import android.content.Context
import androidx.compose.foundation.layout.BoxMeasurePolicy
import androidx.compose.foundation.layout.placeInBox
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CheckDrawingCache
import androidx.compose.material3.RadiusSize
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.StrokeWidth
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.util.lerp
import app.evbefen.ui.ItemKeyLambda
import app.evbefen.viewmodels.ItemsViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import material.SheetExpandLambda

// Single-argument block; `kind` selects list building, box placement, checkbox drawing or sheet semantics.
class ListBuilderLambda : Lambda<Unit>, Function1<Any?, Unit> {
    /**
     * 0 builds list items, 1 places box children, 2 draws the checkbox, and any other value sets
     * the sheet semantics.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, sixth: Any?, kind: Int) : super(1) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    // Sheet accessibility actions
    constructor(
        sheetState: SheetState,
        dismissLabel: String,
        expandLabel: String,
        collapseLabel: String,
        onDismiss: () -> Unit,
        scope: CoroutineScope
    ) : super(1) {
        // Maps the labels onto the slots the semantics branch reads: second is dismiss, third
        // expand, fifth collapse, fourth the scope and sixth the dismiss callback.
        this.kind = 3
        this.first = sheetState
        this.second = dismissLabel
        this.third = expandLabel
        this.fifth = collapseLabel
        this.sixth = onDismiss
        this.fourth = scope
    }

    override fun invoke(arg: Any?) {
        when (this.kind) {
            0 -> {
                val listScope = arg as LazyListScope
                // The list is read from the state each time the block runs, so a new list value
                // rebuilds the items with the new size and keys.
                val items = (this.first as MutableState<*>).value as List<*>
                val size = items.size
                // The key and content type are both derived from the same list the item content
                // reads.
                val key = ItemKeyLambda(20, items)
                val contentType = ItemKeyLambda(21, items)
                val viewModel = this.fifth as ItemsViewModel
                val scope = this.fourth as CoroutineScope
                val primaryState = this.second as MutableState<*>
                val secondaryState = this.third as MutableState<*>
                val context = this.sixth as Context
                // Item content gets the same list plus both states, the scope, the view model and
                // the context.
                val content = AliasListItemsLambda(items, primaryState, secondaryState, scope, viewModel, context, 1)
                // Registers `size` items. With 3 items the content is invoked with positions 0, 1
                // and 2.
                listScope.items(size, key, contentType, composableLambdaInstance(-632812321, true, content))
            }
            1 -> {
                val placementScope = arg as Placeable.PlacementScope
                val placeables = this.first as Array<*>
                // The index walks the placeables alongside the measurables in `second`, so both
                // must be in the same order and the measurable list at least as long.
                var index = 0
                for (placeable in placeables) {
                    // Box width and height come from the IntRefs at placement time, so the measure
                    // pass must have set them before this block runs.
                    placementScope.placeInBox(
                        placeable as Placeable,
                        (this.second as List<*>)[index] as Measurable,
                        (this.third as MeasureScope).layoutDirection,
                        (this.fourth as Ref.IntRef).element,
                        (this.fifth as Ref.IntRef).element,
                        (this.sixth as BoxMeasurePolicy).alignment
                    )
                    index++
                }
            }
            2 -> {
                val drawScope = arg as DrawScope
                with(drawScope) {
                    // Rounding the stroke width down to whole pixels keeps the insets below on
                    // pixel boundaries.
                    val strokeWidth = floor(StrokeWidth.toPx())
                    val boxColor = (first as State<*>).value as Color
                    val borderColor = (second as State<*>).value as Color
                    val radius = RadiusSize.toPx()
                    val halfStrokeWidth = strokeWidth / 2.0f
                    val stroke = Stroke(width = strokeWidth)
                    // Only the width is used, so the box is drawn as a square of that side.
                    val boxSize = size.width

                    // Box: filled when both colors match, otherwise fill plus border
                    if (boxColor == borderColor) {
                        drawRoundRect(
                            boxColor,
                            size = Size(boxSize, boxSize),
                            cornerRadius = CornerRadius(radius, radius),
                            style = Fill
                        )
                    } else {
                        // The fill is inset by a full stroke on each side. A 20 px box with a 2 px
                        // stroke gets a 16 px fill at offset 2, and its radius shrinks by the
                        // stroke but not below 0.
                        val innerSize = boxSize - 2 * strokeWidth
                        val innerRadius = max(0.0f, radius - strokeWidth)
                        drawRoundRect(
                            boxColor,
                            topLeft = Offset(strokeWidth, strokeWidth),
                            size = Size(innerSize, innerSize),
                            cornerRadius = CornerRadius(innerRadius, innerRadius),
                            style = Fill
                        )
                        // A stroke is centered on its outline, so the border rectangle is inset by
                        // half a stroke. For 20 px and 2 px that is an 18 px rectangle at offset
                        // 1, whose outer edge meets the box edge.
                        val borderSize = boxSize - strokeWidth
                        val borderRadius = radius - halfStrokeWidth
                        drawRoundRect(
                            borderColor,
                            topLeft = Offset(halfStrokeWidth, halfStrokeWidth),
                            size = Size(borderSize, borderSize),
                            cornerRadius = CornerRadius(borderRadius, borderRadius),
                            style = stroke
                        )
                    }

                    // Check mark, drawn up to the current fraction of its length
                    val checkColor = (third as State<*>).value as Color
                    // The fraction of the check path's length that is drawn. At 0.5 only the first
                    // half appears.
                    val checkFraction = ((fourth as State<*>).value as Number).toFloat()
                    // Blends the check points toward the vertical center. At 0 the points are
                    // (0.2, 0.5), (0.4, 0.7) and (0.8, 0.3) of the width. At 1 all three lie at y
                    // 0.5, with the middle point at x 0.5, giving a straight line.
                    val centerGravitation = ((fifth as State<*>).value as Number).toFloat()
                    val checkStroke = Stroke(width = strokeWidth, cap = StrokeCap.Square)
                    val width = size.width
                    val crossX = lerp(0.4f, 0.5f, centerGravitation)
                    val crossY = lerp(0.7f, 0.5f, centerGravitation)
                    // The left point stays at y 0.5 whatever the blend.
                    val leftY = lerp(0.5f, 0.5f, centerGravitation)
                    val rightY = lerp(0.3f, 0.5f, centerGravitation)
                    // The cache's paths are reused across draws, so each is reset before it is
                    // rebuilt.
                    val cache = sixth as CheckDrawingCache
                    cache.checkPath.reset()
                    cache.checkPath.moveTo(0.2f * width, leftY * width)
                    cache.checkPath.lineTo(crossX * width, crossY * width)
                    cache.checkPath.lineTo(0.8f * width, width * rightY)
                    // The path is measured as open, so its length covers only the two strokes and
                    // not a closing segment.
                    cache.pathMeasure.setPath(cache.checkPath, false)
                    cache.pathToDraw.reset()
                    // Copies the segment from the start to length times fraction, starting with a
                    // move. A 30 px path at fraction 0.5 yields its first 15 px.
                    cache.pathMeasure.getSegment(0.0f, cache.pathMeasure.length * checkFraction, cache.pathToDraw, true)
                    drawPath(cache.pathToDraw, checkColor, style = checkStroke)
                }
            }
            else -> {
                val receiver = arg as SemanticsPropertyReceiver
                @Suppress("UNCHECKED_CAST")
                val onDismiss = this.sixth as () -> Unit
                // The dismiss action is set in every state of the sheet.
                receiver[SemanticsActions.Dismiss] =
                    AccessibilityAction(this.second as String, CallbackActionLambda(onDismiss, 2))
                val sheetState = this.first as SheetState
                val scope = this.fourth as CoroutineScope
                // Expand is offered only while partially expanded. Otherwise collapse is offered
                // when the sheet has a partially expanded state, and a sheet without one gets
                // neither action.
                if (sheetState.currentValue == SheetValue.PartiallyExpanded) {
                    receiver[SemanticsActions.Expand] =
                        AccessibilityAction(this.third as String, SheetExpandLambda(sheetState, scope, sheetState, 1))
                } else if (sheetState.hasPartiallyExpandedState) {
                    receiver[SemanticsActions.Collapse] =
                        AccessibilityAction(this.fifth as String, SheetActionLambda(sheetState, 6, scope))
                }
            }
        }
    }
}
