package app.evbefen.ui5

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * The text field's minimum-size holder (the library's TextFieldSize, merged here by R8): what the
 * size was computed from (layout direction a, density b, font resolver c, style d, typeface e) and
 * the size itself (f, an IntSize packed into a Long). ui3.ComposeContentLambda 12 fills it and
 * recomputes f when an input changes; index 11 reads f at measure time.
 */
class D0_2 {
    @JvmField var a: LayoutDirection? = null
    @JvmField var b: Density? = null
    @JvmField var c: FontFamily.Resolver? = null
    @JvmField var d: TextStyle? = null
    @JvmField var e: Any? = null
    @JvmField var f: Long = 0L
}
