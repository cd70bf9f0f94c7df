@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package z1

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

// androidx.compose.ui.text.style, as R8 named it (z1). Only the members the app calls.

/** ResolvedTextDirection. */
typealias h_2 = androidx.compose.ui.text.style.ResolvedTextDirection

/** TextAlign boxed from its value (Left 1, Right 2, Center 3, Justify 4, Start 5, End 6). */
fun i(value: Int): TextAlign = TextAlign(value)

/** TextDecoration.Companion: c Underline. */
object j_2 {
    @JvmField val c: TextDecoration = TextDecoration.Underline
}
