/*
 * Wraps single Compose and Kotlin calls in short-named static methods, so callers can reach them
 * as plain JVM static calls. They cover range clamping, packing a Size or an Offset into a Long,
 * clipping, scroll state, vertical scrolling and two pointer-gesture helpers. Most methods forward
 * their arguments unchanged. r6.a runs a composable lambda against a composer supplied by the
 * caller to get a remembered value back.
 */
package app.evbefen.ui6

import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.calculateCentroidSize

// R8 outlines that landed in this package: each does what its call sites need.

/** Float.coerceIn(minimumValue, maximumValue), the maximum given as an Int. */
object P4_2 {
    /**
     * The maximum is widened to Float before clamping, so b(7.5f, 0f, 5) returns 5f; coerceIn
     * throws if the maximum is below the minimum.
     */
    @JvmStatic
    fun b(value: Float, minimumValue: Float, maximumValue: Int): Float = value.coerceIn(minimumValue, maximumValue.toFloat())

    /** Float.coerceIn with Float bounds. */
    @JvmStatic
    fun b(value: Float, minimumValue: Float, maximumValue: Float): Float = value.coerceIn(minimumValue, maximumValue)

    /** Int.coerceIn(minimumValue, maximumValue). */
    @JvmStatic
    fun c(value: Int, minimumValue: Int, maximumValue: Int): Int = value.coerceIn(minimumValue, maximumValue)
}

/** Size(width, height), packed. */
object A5_2 {
    /**
     * The suppressions allow packedValue to be read here; the returned Long is the Size's own
     * packed form.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun a(width: Float, height: Float): Long = androidx.compose.ui.geometry.Size(width, height).packedValue
}


/** Offset(x, y) as its packed value. */
object x5_2 {
    /**
     * x's raw IEEE bits fill the high 32 bits and y's the low 32. The mask stops y's sign
     * extension: for y = -1f, toLong gives 0xFFFFFFFFBF800000, which without the mask would
     * overwrite all of x's half.
     */
    @JvmStatic
    fun a(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}



/** Modifier.clip(shape) (a); b clips to the default rectangle. */
object a5_2 {
    @JvmStatic
    fun a(modifier: androidx.compose.ui.Modifier, shape: androidx.compose.ui.graphics.Shape): androidx.compose.ui.Modifier =
        modifier.clip(shape)

    /**
     * RectangleShape cuts drawing at the layout bounds without rounding any corners.
     */
    @JvmStatic
    fun b(modifier: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier =
        modifier.clip(androidx.compose.ui.graphics.RectangleShape)
}

/** ScrollKt: rememberScrollState() (a) and Modifier.verticalScroll(state) (b). */
object r6 {
    /**
     * rememberScrollState runs inside the caller's current composition, so the call must come at a
     * stable point during composition for the remembered state to match up.
     */
    @JvmStatic
    fun a(composer: androidx.compose.runtime.Composer): androidx.compose.foundation.ScrollState {
        var state: androidx.compose.foundation.ScrollState? = null
        val remembered: @androidx.compose.runtime.Composable () -> Unit = { state = androidx.compose.foundation.rememberScrollState() }
        // At runtime a @Composable () -> Unit is a function of (Composer, Int), so the cast calls
        // it directly with the caller's composer and changed flags 0.
        @Suppress("UNCHECKED_CAST")
        (remembered as Function2<androidx.compose.runtime.Composer, Int, Unit>)(composer, 0)
        // The lambda assigns state before it returns, so the non-null assertion holds.
        return state!!
    }

    @JvmStatic
    fun b(modifier: androidx.compose.ui.Modifier, state: androidx.compose.foundation.ScrollState): androidx.compose.ui.Modifier =
        modifier.verticalScroll(state)
}

/** awaitEachGesture(block) (ForEachGestureKt). */
object C6 {
    /**
     * Runs block once per gesture, one after another, until the pointer-input coroutine is
     * cancelled.
     */
    @JvmStatic
    suspend fun b(
        scope: androidx.compose.ui.input.pointer.PointerInputScope,
        block: suspend androidx.compose.ui.input.pointer.AwaitPointerEventScope.() -> Unit,
    ) = scope.awaitEachGesture(block)
}

/** PointerEvent.calculateCentroidSize(useCurrent) (TransformGestureDetectorKt). */
object E6 {
    /**
     * useCurrent chooses between the current and previous pointer positions; the result is the
     * pointers' average distance from their centroid, 0 for a single pointer.
     */
    @JvmStatic
    fun a(event: androidx.compose.ui.input.pointer.PointerEvent, useCurrent: Boolean): Float =
        event.calculateCentroidSize(useCurrent)
}
