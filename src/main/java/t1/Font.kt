@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package t1

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

// androidx.compose.ui.text.font, as R8 named it (t1). Only the members the app calls.

/** FontFamily.Resolver (the local's type and its implementation). */
typealias d_2 = FontFamily.Resolver
typealias e_2 = FontFamily.Resolver

/** FontFamily.Resolver.resolve(fontFamily, fontWeight, fontStyle, fontSynthesis). */
fun e_2.b(fontFamily: FontFamily?, fontWeight: FontWeight, fontStyle: Int, fontSynthesis: Int) =
    resolve(fontFamily, fontWeight, FontStyle(fontStyle), FontSynthesis(fontSynthesis))

/** FontWeight.Companion: N Normal (W400), O Medium (W500), P SemiBold (W600), Q Bold (W700). */
object k_2 {
    @JvmField val N: FontWeight = FontWeight.Normal
    @JvmField val O: FontWeight = FontWeight.Medium
    @JvmField val P: FontWeight = FontWeight.SemiBold
    @JvmField val Q: FontWeight = FontWeight.Bold
}

/** FontFamily.Companion: a Default, c Monospace. */
object r_2 {
    @JvmField val a: FontFamily = FontFamily.Default
    @JvmField val c: FontFamily = FontFamily.Monospace
}

/** FontStyle.value and FontSynthesis.value. */
val FontStyle.a: Int get() = value
val FontSynthesis.a: Int get() = value
