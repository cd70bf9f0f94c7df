@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE")

package m0

// m0 = androidx.compose.foundation.text.selection (R8 package name), joined to the real Compose
// 1.7.6 API. Composables called with an explicit composer are bridged: a @Composable lambda calls
// the real composable and is invoked with the call site's composer.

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.text.style.ResolvedTextDirection
import r0.bridge

typealias h0_2 = TextFieldSelectionManager
typealias k_2 = OffsetProvider
typealias n_2 = Selection
typealias Q_2 = SelectionManager
typealias n0 = TextSelectionColors

/** TextSelectionColorsKt: LocalTextSelectionColors. */
object o0 {
    @JvmField val a = LocalTextSelectionColors
}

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
    /** SelectionHandleIcon(modifier, iconVisible, isLeft). */
    @Composable @JvmStatic @JvmName("eComposable") fun e(modifier: Modifier, iconVisible: () -> Boolean, isLeft: Boolean) =
        SelectionHandleIcon(modifier, iconVisible, isLeft)

    @JvmStatic fun e(modifier: Modifier, iconVisible: Function0<*>, isLeft: Boolean, composer: Composer, changed: Int) =
        composer.bridge { SelectionHandleIcon(modifier, u0.fn(iconVisible), isLeft) }

    /** TextFieldSelectionHandle(isStartHandle, direction, manager). */
    @JvmStatic fun g(isStartHandle: Boolean, direction: ResolvedTextDirection, manager: TextFieldSelectionManager, composer: Composer, changed: Int) =
        composer.bridge { TextFieldSelectionHandle(isStartHandle, direction, manager) }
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

/** SelectionManager: selection (e()) and draggingHandle (c()); Selection: start (a) and end (b). */
typealias SelectionAnchorInfo = Selection.AnchorInfo

fun Q_2.e(): n_2? = selection
fun Q_2.c(): i0.S_2? = draggingHandle
@Suppress("EXPOSED_PROPERTY_TYPE")
val n_2.a: SelectionAnchorInfo get() = start
@Suppress("EXPOSED_PROPERTY_TYPE")
val n_2.b: SelectionAnchorInfo get() = end

/** SelectionManagerKt's getMagnifierCenter(manager, magnifierSize, anchor) (private), on packed values. */
fun T_2.r(manager: Q_2, magnifierSize: Long, anchor: SelectionAnchorInfo): Long =
    Class.forName("androidx.compose.foundation.text.selection.SelectionManagerKt").getDeclaredMethod(
        "getMagnifierCenter-JVtK1S4", Q_2::class.java, Long::class.javaPrimitiveType, Selection.AnchorInfo::class.java
    ).apply { isAccessible = true }.invoke(null, manager, magnifierSize, anchor) as Long

/** R8's switch map of SelectionManager's magnifier over Handle: SelectionStart 1, SelectionEnd 2, Cursor 3. */
object S_2 {
    @JvmField
    val `$SwitchMap$i0$S_2`: IntArray = IntArray(androidx.compose.foundation.text.Handle.entries.size).also {
        it[androidx.compose.foundation.text.Handle.SelectionStart.ordinal] = 1
        it[androidx.compose.foundation.text.Handle.SelectionEnd.ordinal] = 2
        it[androidx.compose.foundation.text.Handle.Cursor.ordinal] = 3
    }
}

/** R8's switch map of TextFieldSelectionManager's magnifier over Handle: Cursor 1, SelectionStart 2, SelectionEnd 3. */
object k0_2 {
    @JvmField
    val `$SwitchMap$i0$S_2`: IntArray = IntArray(androidx.compose.foundation.text.Handle.entries.size).also {
        it[androidx.compose.foundation.text.Handle.Cursor.ordinal] = 1
        it[androidx.compose.foundation.text.Handle.SelectionStart.ordinal] = 2
        it[androidx.compose.foundation.text.Handle.SelectionEnd.ordinal] = 3
    }
}

/**
 * TextFieldSelectionManager: currentDragPosition (g(), packed), state (d), draggingHandle's state
 * (p, private), value (j()) and offsetMapping (b).
 */
fun h0_2.g(): androidx.compose.ui.geometry.Offset? = currentDragPosition
@Suppress("EXPOSED_PROPERTY_TYPE")
val h0_2.d: i0.d0_2? get() = this.state
val h0_2.p: androidx.compose.runtime.State<*>
    get() = h0_2::class.java.getDeclaredField("draggingHandle\$delegate").apply { isAccessible = true }
        .get(this) as androidx.compose.runtime.State<*>
fun h0_2.j(): androidx.compose.ui.text.input.TextFieldValue = value
val h0_2.b: androidx.compose.ui.text.input.OffsetMapping get() = offsetMapping


/** R8's completion-handler group V_2: kind 2 runs the callback once the job completes. */
class V_2(private val callback: Function0<*>, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            2 -> callback()
            else -> throw IllegalStateException("m0.V_2 has no body $kind")
        }
    }
}

/**
 * The platform magnifier's size callback (kinds 1 and 3, text field and SelectionContainer): the
 * magnifier's DpSize in whole pixels of [density], stored in [magnifierSize].
 */
@Suppress("UNUSED_PARAMETER")
fun W_2(density: androidx.compose.ui.unit.Density, magnifierSize: androidx.compose.runtime.MutableState<Any?>, kind: Int):
    (androidx.compose.ui.unit.DpSize) -> Unit = { size ->
    magnifierSize.value = with(density) { androidx.compose.ui.unit.IntSize(size.width.roundToPx(), size.height.roundToPx()) }
}

/** SelectionMagnifierKt's MagnifierSpringSpec, the spring the magnifier's position animates with. */
object L_2 {
    @JvmField val a = androidx.compose.foundation.text.selection.MagnifierSpringSpec
}
