@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE")

package g1

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.stateDescription

// androidx.compose.ui.platform, as R8 named it (g1). Only the members the app calls.

/** ClipboardManager, UriHandler (interface and Android implementation), SoftwareKeyboardController, WindowInfo. */
typealias j0_2 = ClipboardManager
typealias g_2 = ClipboardManager
typealias S0_2 = UriHandler
typealias c0_2 = UriHandler
typealias P0_2 = SoftwareKeyboardController
typealias a1_2 = WindowInfo
typealias b1_2 = WindowInfo

/** ClipboardManager.setText(text). */
fun j0_2.a(text: androidx.compose.ui.text.AnnotatedString) = setText(text)

/** UriHandler.openUri(uri). */
fun c0_2.a(uri: String) = openUri(uri)

/** WindowInfo.isWindowFocused. */
fun a1_2.a(): Boolean = isWindowFocused

/** InfiniteAnimationPolicy: [K] is its context key. */
object w0_2 {
    @JvmField val K: InfiniteAnimationPolicy.Key = InfiniteAnimationPolicy.Key
}

/** CompositionLocalsKt: the locals in declaration order (a LocalAccessibilityManager … t). */
object n0 {
    @JvmField val d: ProvidableCompositionLocal<ClipboardManager> = androidx.compose.ui.platform.LocalClipboardManager
    @JvmField val f = androidx.compose.ui.platform.LocalDensity
    @JvmField val i = androidx.compose.ui.platform.LocalFontFamilyResolver
    @JvmField val l = androidx.compose.ui.platform.LocalLayoutDirection
    @JvmField val p: ProvidableCompositionLocal<UriHandler> = androidx.compose.ui.platform.LocalUriHandler
    @JvmField val q = androidx.compose.ui.platform.LocalViewConfiguration
    @JvmField val r: ProvidableCompositionLocal<WindowInfo> = androidx.compose.ui.platform.LocalWindowInfo
}

/** The same locals under the readable name some files use. */
object CompositionLocals {
    @JvmField val LocalLayoutDirection = androidx.compose.ui.platform.LocalLayoutDirection
}

/** ProvidableCompositionLocal.provides(value), for the locals of [n0]. */
fun <T> ProvidableCompositionLocal<T>.a(value: T) = provides(value)

/**
 * AndroidComposeView: its end-of-apply listeners (a1, a MutableVector of which j is contains and c
 * is add) and onFetchFocusRect (t).
 */
typealias u_2 = androidx.compose.ui.platform.AndroidComposeView

val u_2.a1: androidx.compose.runtime.collection.MutableVector<(() -> Unit)?> get() = endApplyChangesListeners

fun u_2.t(): androidx.compose.ui.geometry.Rect? = onFetchFocusRect()

fun <T> androidx.compose.runtime.collection.MutableVector<T>.j(element: T): Boolean = contains(element)

fun <T> androidx.compose.runtime.collection.MutableVector<T>.c(element: T): Boolean = add(element)

/** DisposableSaveableStateRegistry's onDispose (a). */
val androidx.compose.ui.platform.DisposableSaveableStateRegistry.a: () -> Unit get() = onDispose

/**
 * AndroidComposeView's members R8 made static: the view's super.dispatchKeyEvent (b, reached
 * through the accessor Kotlin generated for it) and onRequestFocusForOwner (d).
 */
fun androidx.compose.ui.platform.AndroidComposeView.Companion.b(view: u_2, event: android.view.KeyEvent): Boolean =
    u_2::class.java.getMethod("access\$dispatchKeyEvent\$s408734394", u_2::class.java, android.view.KeyEvent::class.java)
        .invoke(null, view, event) as Boolean

fun androidx.compose.ui.platform.AndroidComposeView.Companion.d(
    view: u_2,
    focusDirection: androidx.compose.ui.focus.FocusDirection?,
    rect: androidx.compose.ui.geometry.Rect?,
): Boolean = view.onRequestFocusForOwner(focusDirection, rect)

/** DelegatingSoftwareKeyboardController: show (b). */
typealias o0 = androidx.compose.ui.platform.DelegatingSoftwareKeyboardController

fun o0.b() = show()

/**
 * The dropdown anchor's semantics: its state described as expanded or collapsed, the toggle
 * description as content description, a click that toggles, and the keyboard hidden on that click.
 */
fun Z(
    expanded: Boolean, expandedDescription: String, collapsedDescription: String, toggleDescription: String,
    onToggle: () -> Unit, keyboardController: SoftwareKeyboardController?,
): androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit = {
    stateDescription = if (expanded) expandedDescription else collapsedDescription
    contentDescription = toggleDescription
    onClick {
        onToggle()
        keyboardController?.hide()
        true
    }
}
