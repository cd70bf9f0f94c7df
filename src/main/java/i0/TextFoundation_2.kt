@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package i0

// i0 = androidx.compose.foundation.text (R8 package name), joined to the real Compose 1.7.6 API.
// (The folder also holds classes R8 merged into this package; those are not joined here.)

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.foundation.text.selection.TextPreparedSelectionState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.DeadKeyCombiner
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.computeSizeForDefaultText
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope

typealias a0_2 = KeyboardActionScope
typealias c0_2 = LegacyTextFieldState
typealias d0_2 = LegacyTextFieldState

/** LegacyTextFieldState.hasFocus. */
fun LegacyTextFieldState.b(): Boolean = hasFocus

/** LegacyTextFieldState.onImeActionPerformed. */
val LegacyTextFieldState.u: (ImeAction) -> Unit get() = onImeActionPerformed

/** TextFieldDelegate: computeSizeForDefaultText(style, density, fontFamilyResolver), the IntSize packed as R8's form keeps it. */
object s0_2 {
    @JvmStatic fun b(style: TextStyle, density: Density, fontFamilyResolver: FontFamily.Resolver): Long =
        computeSizeForDefaultText(style, density, fontFamilyResolver).packedValue
}

/** TextFieldKeyInput and what its key handling reads: state (a), value (c), editable (d). */
typealias t0_2 = TextFieldKeyInput

val t0_2.a: LegacyTextFieldState get() = this.state
val t0_2.c: TextFieldValue get() = value
val t0_2.d: Boolean get() = editable

/** LegacyTextFieldState.layoutResult. */
fun d0_2.d(): LayoutResultProxy? = layoutResult

/** DeadKeyCombiner's pending dead key. */
var DeadKeyCombiner.a: Int?
    get() = deadKeyCode
    set(value) { deadKeyCode = value }

/** TextPreparedSelectionState.cachedX. */
var TextPreparedSelectionState.a: Float?
    get() = cachedX
    set(value) { cachedX = value }

/** A no-argument callback of this package, only ever invoked (k0_2). */
typealias k0_2 = Function0<*>


/** TextLinkScope: initialText (a), text (c), annotators (d, private). */
typealias I0_2 = androidx.compose.foundation.text.TextLinkScope

val I0_2.a: androidx.compose.ui.text.AnnotatedString get() = initialText

var I0_2.c: androidx.compose.ui.text.AnnotatedString?
    get() = this.text
    set(value) { this.text = value!! }

val I0_2.d: List<*>
    get() = I0_2::class.java.getDeclaredField("annotators").apply { isAccessible = true }.get(this) as List<*>

/** TextAnnotatorScope(builder): the class is private to its file, so it is built by name. */
fun n0(builder: androidx.compose.ui.text.AnnotatedString.Builder): Any =
    Class.forName("androidx.compose.foundation.text.TextAnnotatorScope")
        .getDeclaredConstructor(androidx.compose.ui.text.AnnotatedString.Builder::class.java)
        .apply { isAccessible = true }.newInstance(builder)

/** Handle (Cursor, SelectionStart, SelectionEnd). */
typealias S_2 = androidx.compose.foundation.text.Handle

/** LegacyTextFieldState.textDelegate (a); TextDelegate.text (a). */
typealias TextDelegateRef = androidx.compose.foundation.text.TextDelegate

val d0_2.a: TextDelegateRef get() = textDelegate
val TextDelegateRef.a: androidx.compose.ui.text.AnnotatedString get() = this.text

/** TextLayoutResultProxy: value (a), translateDecorationToInnerCoordinates on a packed Offset (d). */
typealias LayoutResultProxy = TextLayoutResultProxy

val LayoutResultProxy.a: androidx.compose.ui.text.TextLayoutResult get() = value

fun LayoutResultProxy.d(offset: Long): Long =
    translateDecorationToInnerCoordinates(androidx.compose.ui.geometry.Offset(offset)).packedValue


/** A legacy text field's cursor blink, restarted visible when the text or selection changes. */
@Suppress("UNUSED_PARAMETER")
fun q0_2(cursor: CursorAnimationState, continuation: Nothing?): suspend CoroutineScope.() -> Unit = { cursor.snapToVisibleAndAnimate() }

/**
 * The selection magnifier's center (a lambda group R8 merged into this package): kind 4 for a
 * text field's selection manager, 5 for a SelectionContainer's; each reads the magnifier's
 * current size from [magnifierSize].
 */
fun q_2(manager: Any, kind: Int, magnifierSize: androidx.compose.runtime.MutableState<*>): () -> androidx.compose.ui.geometry.Offset = {
    val size = magnifierSize.value as IntSize
    when (kind) {
        4 -> androidx.compose.foundation.text.selection.calculateSelectionMagnifierCenterAndroid(
            manager as androidx.compose.foundation.text.selection.TextFieldSelectionManager, size)
        else -> androidx.compose.foundation.text.selection.calculateSelectionMagnifierCenterAndroid(
            manager as androidx.compose.foundation.text.selection.SelectionManager, size)
    }
}

/**
 * A pointer handler's holder of its drag observer L (ui3.ComposeContentLambda 8 hands it each
 * pointer change's position through L.c). Which library class R8 merged here is not settled; the
 * position goes to the observer's onDown.
 */
class j0_2(@JvmField val L: androidx.compose.foundation.text.TextDragObserver)

/** TextDragObserver.onDown(point), the point packed. */
fun androidx.compose.foundation.text.TextDragObserver.c(position: Long) = onDown(androidx.compose.ui.geometry.Offset(position))
