package X0

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// androidx.compose.ui.input.key, as R8 named it (X0). Only the members the app calls.

/** KeyEvent (Compose's wrapper of the Android event). */
typealias b_2 = KeyEvent

/** The Android KeyEvent inside. */
val b_2.a: android.view.KeyEvent get() = nativeKeyEvent

/** Static helpers R8 merged here: the packed IntOffset factory and KeyEvent.type. */
object c_2 {
    /** IntOffset(x, y), packed (x in the upper 32 bits). */
    @JvmStatic
    fun a(x: Int, y: Int): Long = (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)

    /** KeyEvent.type as its value: KeyDown 2, KeyUp 1, Unknown 0. */
    @JvmStatic
    fun g(event: android.view.KeyEvent): Int = when (KeyEvent(event).type) {
        KeyEventType.KeyDown -> 2
        KeyEventType.KeyUp -> 1
        else -> 0
    }
}
