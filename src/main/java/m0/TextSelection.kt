@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE")

package m0

// m0 = androidx.compose.foundation.text.selection (R8 package name), joined to the real Compose
// 1.7.6 API. Composables called with an explicit composer are bridged: a @Composable lambda calls
// the real composable and is invoked with the call site's composer.

import androidx.compose.foundation.text.selection.HandlePopup
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.SelectionHandleIcon
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionHandle
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.createHandleImage
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.text.style.ResolvedTextDirection

typealias h0_2 = TextFieldSelectionManager
typealias k_2 = OffsetProvider
typealias n_2 = Selection
typealias Q_2 = SelectionManager
typealias n0 = TextSelectionColors

/** TextSelectionColorsKt: LocalTextSelectionColors. */
object o0 {
    @JvmField val a = LocalTextSelectionColors
}

private fun bridge(composer: Composer, content: @Composable () -> Unit) =
    (content as Function2<Composer, Int, Unit>)(composer, 0)

/** The handle's iconVisible: the handle is drawn while its offset is specified. */
fun a_2(offsetProvider: OffsetProvider?, kind: Int): () -> Boolean = { offsetProvider!!.provide().isSpecified }

/** The draw-cache block of Modifier.drawSelectionHandle(iconVisible, isLeft) in the handle colour. */
fun e_2(handleColor: Color, iconVisible: Function0<*>, isLeft: Boolean): CacheDrawScope.() -> DrawResult = {
    val handleImage = createHandleImage(size.width / 2f)
    val colorFilter = ColorFilter.tint(handleColor)
    onDrawWithContent {
        drawContent()
        if (iconVisible() as Boolean) {
            if (isLeft) {
                // The left handle is the right one flipped horizontally.
                scale(scaleX = -1f, scaleY = 1f) { drawImage(image = handleImage, colorFilter = colorFilter) }
            } else {
                drawImage(image = handleImage, colorFilter = colorFilter)
            }
        }
    }
}

/** Selection-handle composables (AndroidSelectionHandles, TextFieldSelectionManager, SelectionContainer). */
object T_2 {
    /** HandlePopup(positionProvider, handleReferencePoint, content). */
    @JvmStatic fun a(positionProvider: OffsetProvider, handleReferencePoint: Alignment, content: Any, composer: Composer, changed: Int) =
        bridge(composer) { HandlePopup(positionProvider, handleReferencePoint, u0.fn(content)) }

    /** SelectionContainer(selection, onSelectionChange, children); R8 dropped the constant modifier. */
    @JvmStatic fun c(selection: Selection?, onSelectionChange: Function1<*, *>, children: Any, composer: Composer, changed: Int) =
        bridge(composer) {
            SelectionContainer(Modifier, selection, u0.fn(onSelectionChange), u0.fn(children))
        }

    /** SelectionHandleIcon(modifier, iconVisible, isLeft). */
    @Composable @JvmStatic @JvmName("eComposable") fun e(modifier: Modifier, iconVisible: () -> Boolean, isLeft: Boolean) =
        SelectionHandleIcon(modifier, iconVisible, isLeft)

    @JvmStatic fun e(modifier: Modifier, iconVisible: Function0<*>, isLeft: Boolean, composer: Composer, changed: Int) =
        bridge(composer) { SelectionHandleIcon(modifier, u0.fn(iconVisible), isLeft) }

    /** TextFieldSelectionHandle(isStartHandle, direction, manager). */
    @JvmStatic fun g(isStartHandle: Boolean, direction: ResolvedTextDirection, manager: TextFieldSelectionManager, composer: Composer, changed: Int) =
        bridge(composer) { TextFieldSelectionHandle(isStartHandle, direction, manager) }
}

/** SelectableInfo and its textLayoutResult (f); TextLayoutResult.getLineForOffset (f). */
typealias l_2 = androidx.compose.foundation.text.selection.SelectableInfo

val l_2.f: androidx.compose.ui.text.TextLayoutResult get() = textLayoutResult

fun androidx.compose.ui.text.TextLayoutResult.f(offset: Int): Int = getLineForOffset(offset)

/**
 * TextFieldPreparedSelection(currentValue, offsetMapping, layoutResultProxy, state), and of a
 * prepared selection its selection (f, packed: start in the upper 32 bits) and annotatedString (g).
 */
typealias f0_2 = androidx.compose.foundation.text.selection.TextFieldPreparedSelection

val androidx.compose.foundation.text.selection.BaseTextPreparedSelection<*>.f: Long
    get() = (selection.start.toLong() shl 32) or (selection.end.toLong() and 0xffffffffL)
val androidx.compose.foundation.text.selection.BaseTextPreparedSelection<*>.g: androidx.compose.ui.text.AnnotatedString
    get() = annotatedString

/** R8's completion-handler group V_2: kind 2 runs the callback once the job completes. */
class V_2(private val callback: Function0<*>, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            2 -> callback()
            else -> throw IllegalStateException("m0.V_2 has no body $kind")
        }
    }
}
