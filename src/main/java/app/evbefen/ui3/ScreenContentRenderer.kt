/*
 * Stores three arguments and a function in untyped fields and, when invoked as a composable, casts
 * them back to the parameter types of the composable that kind selects, then calls it. The
 * secondary constructors set kind to 1, 2 or 4 and put each argument in the slot its branch reads,
 * which is not always the order it was passed in. Kinds 0 and 3, and any kind above 4, are built
 * through the primary constructor.
 */
package app.evbefen.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheetDialog
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.evbefen.markdown.MarkdownConfig
import app.evbefen.markdown.MarkdownDocument
import app.evbefen.passwordgen.MarkdownRenderer
import app.evbefen.markdown.MarkdownSlot
import app.evbefen.model.BoundActions
import app.evbefen.screens.BoundState
import app.evbefen.ui6.ActionButtons
import app.evbefen.widgets.ActionItem
import app.evbefen.widgets.AnchoredPopup
import app.evbefen.widgets.PopupAnchor
import app.evbefen.widgets.PopupOptions

/**
 * Recomposes one of several composables, selected by [kind], with the stored arguments.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ScreenContentRenderer(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val block: Function<*>,
    private val changedFlags: Int,
    private val kind: Int
) {

    /**
     * Options go into second and onDismissRequest into third. Branch 2 reads them from those
     * slots, so swapping the two here would make its casts fail at runtime.
     */
    constructor(
        anchor: PopupAnchor,
        onDismissRequest: () -> Unit,
        options: PopupOptions,
        content: Function1<*, *>,
        changedFlags: Int
    ) : this(anchor, options, onDismissRequest, content, changedFlags, 2)

    /**
     * Modifier goes into second and onClick into third, which matches how branch 1 casts them back
     * before calling ActionButtons.
     */
    constructor(
        item: ActionItem,
        onClick: () -> Unit,
        modifier: Modifier,
        onAction: Function1<*, *>,
        changedFlags: Int
    ) : this(item, modifier, onClick, onAction, changedFlags, 1)

    /**
     * Properties go into first, the animatable into second and the dismiss callback into third,
     * the layout that branch 4 expects.
     */
    constructor(
        onDismissRequest: () -> Unit,
        properties: ModalBottomSheetProperties,
        predictiveBackProgress: Animatable<Float, AnimationVector1D>,
        content: @Composable () -> Unit,
        changedFlags: Int
    ) : this(properties, predictiveBackProgress, onDismissRequest, content, changedFlags, 4)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // A cast to a plain class such as BoundState fails at once if the slot holds the wrong
        // value. Casts to function and generic types check only the raw type, so a wrong parameter
        // or type argument fails later, when the value is used.
        when (kind) {
            0 -> BoundStateContent(
                first as BoundState,
                second as BoundActions,
                third as () -> Unit,
                block as () -> Unit
            )
            1 -> ActionButtons(
                first as ActionItem,
                third as () -> Unit,
                second as Modifier,
                block as (Any?) -> Unit
            )
            2 -> AnchoredPopup(
                first as PopupAnchor,
                third as () -> Unit,
                second as PopupOptions,
                block as (Any?) -> Unit
            )
            3 -> MaterialTheme(
                colorScheme = first as ColorScheme,
                shapes = second as Shapes,
                typography = third as Typography,
                content = block as @Composable () -> Unit
            )
            4 -> ModalBottomSheetDialog(
                onDismissRequest = third as () -> Unit,
                properties = first as ModalBottomSheetProperties,
                predictiveBackProgress = second as Animatable<Float, AnimationVector1D>,
                content = block as @Composable () -> Unit
            )
            else -> {
                // Every kind other than 0 to 4 lands here, so an unexpected kind is not rejected:
                // its slots are cast as markdown arguments.
                MarkdownRenderer.Render(
                    first as MarkdownDocument,
                    second as List<*>,
                    third as MarkdownConfig,
                    block as MarkdownSlot
                )
            }
        }
    }
}
