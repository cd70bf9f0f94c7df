@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE")

package g1

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.ClipboardManager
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
typealias c0_2 = UriHandler
typealias P0_2 = SoftwareKeyboardController
typealias a1_2 = WindowInfo

/** ClipboardManager.setText(text). */
fun j0_2.a(text: androidx.compose.ui.text.AnnotatedString) = setText(text)

/** UriHandler.openUri(uri). */
fun c0_2.a(uri: String) = openUri(uri)

/** WindowInfo.isWindowFocused. */
fun a1_2.a(): Boolean = isWindowFocused

/** CompositionLocalsKt: the locals in declaration order (a LocalAccessibilityManager … t). */
object n0 {
    @JvmField val d: ProvidableCompositionLocal<ClipboardManager> = androidx.compose.ui.platform.LocalClipboardManager
    @JvmField val f = androidx.compose.ui.platform.LocalDensity
    @JvmField val i = androidx.compose.ui.platform.LocalFontFamilyResolver
    @JvmField val l = androidx.compose.ui.platform.LocalLayoutDirection
    @JvmField val p: ProvidableCompositionLocal<UriHandler> = androidx.compose.ui.platform.LocalUriHandler
    @JvmField val r: ProvidableCompositionLocal<WindowInfo> = androidx.compose.ui.platform.LocalWindowInfo
}

/** The same locals under the readable name some files use. */
object CompositionLocals {
    @JvmField val LocalLayoutDirection = androidx.compose.ui.platform.LocalLayoutDirection
}

/** ProvidableCompositionLocal.provides(value), for the locals of [n0]. */
fun <T> ProvidableCompositionLocal<T>.a(value: T) = provides(value)

/** AndroidComposeView. */
typealias u_2 = androidx.compose.ui.platform.AndroidComposeView

/** DisposableSaveableStateRegistry's onDispose (a). */
val androidx.compose.ui.platform.DisposableSaveableStateRegistry.a: () -> Unit get() = onDispose

/**
 * AndroidComposeView's members R8 made static: the view's super.dispatchKeyEvent (b, reached
 * through the accessor Kotlin generated for it).
 */
fun androidx.compose.ui.platform.AndroidComposeView.Companion.b(view: u_2, event: android.view.KeyEvent): Boolean =
    u_2::class.java.getMethod("access\$dispatchKeyEvent\$s408734394", u_2::class.java, android.view.KeyEvent::class.java)
        .invoke(null, view, event) as Boolean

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

/**
 * The accessibility delegate's scroll observation (F_2 = AndroidComposeViewAccessibilityDelegateCompat,
 * M0_2 = ScrollObservationScope, O0_2 = SemanticsNodeWithAdjustedBounds). The delegate's members
 * are private: they are read through the class's own access$ accessors.
 */
typealias F_2 = androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
typealias M0_2 = androidx.compose.ui.platform.ScrollObservationScope
typealias O0_2 = androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds

private fun F_2.access(name: String, vararg args: Any?): Any? =
    F_2::class.java.declaredMethods.first { it.name == "access\$$name" && it.parameterCount == args.size + 1 }
        .invoke(null, this, *args)

/** semanticsNodeIdToAccessibilityVirtualNodeId (y). */
fun F_2.y(id: Int): Int = access("semanticsNodeIdToAccessibilityVirtualNodeId", id) as Int

/** currentSemanticsNodes (o()), focusedVirtualViewId (n), currentlyFocusedANI (o). */
@Suppress("UNCHECKED_CAST", "EXPOSED_FUNCTION_RETURN_TYPE")
fun F_2.o(): androidx.collection.IntObjectMap<O0_2> = access("getCurrentSemanticsNodes") as androidx.collection.IntObjectMap<O0_2>
val F_2.n: Int get() = access("getFocusedVirtualViewId\$p") as Int
val F_2.o: androidx.core.view.accessibility.AccessibilityNodeInfoCompat?
    get() = access("getCurrentlyFocusedANI\$p") as androidx.core.view.accessibility.AccessibilityNodeInfoCompat?

/** boundsInScreen (f), view (d). */
fun F_2.f(node: O0_2): android.graphics.Rect = access("boundsInScreen", node) as android.graphics.Rect
@Suppress("EXPOSED_PROPERTY_TYPE")
val F_2.d: u_2 get() = view

/** pendingHorizontalScrollEvents (q), pendingVerticalScrollEvents (r). */
@Suppress("UNCHECKED_CAST")
val F_2.q: androidx.collection.MutableIntObjectMap<androidx.compose.ui.semantics.ScrollAxisRange>
    get() = access("getPendingHorizontalScrollEvents\$p") as androidx.collection.MutableIntObjectMap<androidx.compose.ui.semantics.ScrollAxisRange>
@Suppress("UNCHECKED_CAST")
val F_2.r: androidx.collection.MutableIntObjectMap<androidx.compose.ui.semantics.ScrollAxisRange>
    get() = access("getPendingVerticalScrollEvents\$p") as androidx.collection.MutableIntObjectMap<androidx.compose.ui.semantics.ScrollAxisRange>

/** notifySubtreeAccessibilityStateChangedIfNeeded (u). */
fun F_2.u(layoutNode: androidx.compose.ui.node.LayoutNode) {
    access("notifySubtreeAccessibilityStateChangedIfNeeded", layoutNode)
}

/** ScrollObservationScope: semanticsNodeId (K), oldXValue (M), oldYValue (N), horizontal (O) and vertical (P) ranges. */
val M0_2.K: Int get() = semanticsNodeId
var M0_2.M: Float?
    get() = oldXValue
    set(value) { oldXValue = value }
var M0_2.N: Float?
    get() = oldYValue
    set(value) { oldYValue = value }
val M0_2.O: androidx.compose.ui.semantics.ScrollAxisRange? get() = horizontalScrollAxisRange
val M0_2.P: androidx.compose.ui.semantics.ScrollAxisRange? get() = verticalScrollAxisRange

/** ScrollAxisRange.value (a); SemanticsNodeWithAdjustedBounds.semanticsNode (a); SemanticsNode.layoutNode (c). */
val androidx.compose.ui.semantics.ScrollAxisRange.a: () -> Float get() = value
val O0_2.a: androidx.compose.ui.semantics.SemanticsNode get() = semanticsNode
@Suppress("EXPOSED_PROPERTY_TYPE")
val androidx.compose.ui.semantics.SemanticsNode.c: androidx.compose.ui.node.LayoutNode get() = layoutNode

/** IntObjectMap.get (f), MutableIntObjectMap.set (i). */
fun <V> androidx.collection.IntObjectMap<V>.f(key: Int): V? = get(key)
fun <V> androidx.collection.MutableIntObjectMap<V>.i(key: Int, value: V) = set(key, value)

/** AccessibilityNodeInfoCompat.unwrap() (a). */
val androidx.core.view.accessibility.AccessibilityNodeInfoCompat.a: android.view.accessibility.AccessibilityNodeInfo get() = unwrap()
