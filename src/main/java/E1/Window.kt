@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PROPERTY_TYPE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package E1

// androidx.compose.ui.window, as R8 named it (E1). Only the names the app calls; the E1 folder's
// other files are the app's own lambda groups.

/** DialogProperties. */
typealias s_2 = androidx.compose.ui.window.DialogProperties

/** PopupLayout's windowManager. */
val androidx.compose.ui.window.PopupLayout.a0: android.view.WindowManager get() = windowManager

/**
 * disposeComposition() of a Compose dialog window (DialogWrapper, material3's
 * ModalBottomSheetDialogWrapper): both classes are private to their files, so it is reached by name.
 */
fun disposeComposition(dialog: android.app.Dialog) {
    dialog.javaClass.getMethod("disposeComposition").apply { isAccessible = true }.invoke(dialog)
}

/** PopupLayout: updateParentLayoutCoordinates (m), updatePosition (n). */
typealias x_2 = androidx.compose.ui.window.PopupLayout

fun x_2.m(parentLayoutCoordinates: androidx.compose.ui.layout.LayoutCoordinates) =
    updateParentLayoutCoordinates(parentLayoutCoordinates)

fun x_2.n() = updatePosition()

/** DialogWrapper: its properties (O) and onDismissRequest (N); DialogProperties.dismissOnBackPress (a). */
typealias u_2 = androidx.compose.ui.window.DialogWrapper

val u_2.O: s_2 get() = properties
val u_2.N: () -> Unit get() = onDismissRequest
val s_2.a: Boolean get() = dismissOnBackPress

/** R8's Runnable group v_2: kind 0 runs a popup snapshot observer's command. */
class v_2(private val action: () -> Unit, private val kind: Int) : Runnable {
    override fun run() = when (kind) {
        0 -> action()
        else -> throw IllegalStateException("E1.v_2 has no body $kind")
    }
}

/** PopupLayout's parentLayoutCoordinates (private). */
@Suppress("EXPOSED_PARAMETER_TYPE")
fun i(popup: x_2): androidx.compose.ui.layout.LayoutCoordinates? =
    x_2::class.java.getDeclaredMethod("getParentLayoutCoordinates").apply { isAccessible = true }
        .invoke(popup) as androidx.compose.ui.layout.LayoutCoordinates?


/** DialogWrapper.updateParameters(onDismissRequest, properties, layoutDirection). */
@Suppress("UNCHECKED_CAST")
fun u_2.g(onDismissRequest: Function0<*>, properties: s_2, layoutDirection: androidx.compose.ui.unit.LayoutDirection) =
    updateParameters(onDismissRequest as () -> Unit, properties, layoutDirection)

/**
 * R8's draw group f_2: kind 3 is a legacy text field's cursor (CoreTextField's cursor modifier):
 * the content, then a vertical line at the selection start in [brush], faded by the cursor's
 * blink alpha.
 */
@Suppress("EXPOSED_PARAMETER_TYPE")
class f_2(
    private val cursor: androidx.compose.foundation.text.input.internal.CursorAnimationState,
    private val offsetMapping: androidx.compose.ui.text.input.OffsetMapping,
    private val value: androidx.compose.ui.text.input.TextFieldValue,
    private val state: androidx.compose.foundation.text.LegacyTextFieldState,
    private val brush: androidx.compose.ui.graphics.SolidColor?,
    private val kind: Int,
) : (androidx.compose.ui.graphics.drawscope.ContentDrawScope) -> Unit {
    override fun invoke(scope: androidx.compose.ui.graphics.drawscope.ContentDrawScope) {
        check(kind == 3) { "E1.f_2 has no body $kind" }
        scope.drawContent()
        val alpha = cursor.cursorAlpha
        if (alpha == 0f || brush == null) return
        val offset = offsetMapping.originalToTransformed(value.selection.start)
        val rect = state.layoutResult?.value?.getCursorRect(offset) ?: androidx.compose.ui.geometry.Rect(0f, 0f, 0f, 0f)
        val width = with(scope) { androidx.compose.ui.unit.Dp(2f).toPx() }
        val x = (rect.left + width / 2).coerceAtMost(scope.size.width - width / 2)
        scope.drawLine(brush, androidx.compose.ui.geometry.Offset(x, rect.top), androidx.compose.ui.geometry.Offset(x, rect.bottom),
            strokeWidth = width, alpha = alpha)
    }
}

/** The minimum-size layout's placement block (ui3.ComposeContentLambda 11): the placeable at the origin. */
typealias k_2 = PlaceableAction
