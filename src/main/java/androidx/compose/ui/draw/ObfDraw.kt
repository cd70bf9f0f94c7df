@file:Suppress("UNCHECKED_CAST")

package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

// DrawModifierKt as R8 named it in this package: [a_2.c] is Modifier.drawWithContent(onDraw).
object a_2 {
    @JvmStatic
    fun c(modifier: Modifier, onDraw: Function1<*, *>): Modifier =
        modifier.drawWithContent(u0.fn(onDraw))
}
