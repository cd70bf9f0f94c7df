@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit

// androidx.compose.ui.text, as R8 named it (o1). Only the members the app calls. Colors and text
// units come as their packed Long values.

/** TextStyle, AnnotatedString, AnnotatedString.Builder. */
typealias H_2 = TextStyle
typealias f_2 = AnnotatedString
typealias c_2 = AnnotatedString.Builder

/**
 * TextStyle.copy in R8's form: the parameters that are never set were dropped, and the mask has
 * one bit per parameter of the library's copy (bit 0 color, 1 fontSize, 2 fontWeight,
 * 3 fontStyle, 5 fontFamily, 6 fontFeatureSettings, 7 letterSpacing, 17 lineHeight,
 * 18 textIndent); a set bit keeps the style's own value. fontFeatureSettings has no slot: it was
 * dropped as always null.
 */
fun TextStyle.Companion.a(
    style: TextStyle,
    color: Long,
    fontSize: Long,
    fontWeight: FontWeight?,
    fontStyle: FontStyle?,
    fontFamily: FontFamily?,
    letterSpacing: Long,
    lineHeight: Long,
    textIndent: TextIndent?,
    mask: Int
): TextStyle = style.copy(
    color = if (mask and 1 != 0) style.color else Color(color.toULong()),
    fontSize = if (mask and 2 != 0) style.fontSize else TextUnit(fontSize),
    fontWeight = if (mask and 4 != 0) style.fontWeight else fontWeight,
    fontStyle = if (mask and 8 != 0) style.fontStyle else fontStyle,
    fontFamily = if (mask and 32 != 0) style.fontFamily else fontFamily,
    fontFeatureSettings = if (mask and 64 != 0) style.fontFeatureSettings else null,
    letterSpacing = if (mask and 128 != 0) style.letterSpacing else TextUnit(letterSpacing),
    lineHeight = if (mask and (1 shl 17) != 0) style.lineHeight else TextUnit(lineHeight),
    textIndent = if (mask and (1 shl 18) != 0) style.textIndent else textIndent
)

/**
 * SpanStyle(color, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily,
 * fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList,
 * background, textDecoration, shadow); a set mask bit leaves that parameter at its default.
 */
fun A_2(
    color: Color,
    fontSize: Long,
    fontWeight: FontWeight?,
    fontStyle: FontStyle?,
    fontSynthesis: FontSynthesis?,
    fontFamily: FontFamily?,
    fontFeatureSettings: String?,
    letterSpacing: Long,
    baselineShift: BaselineShift?,
    textGeometricTransform: TextGeometricTransform?,
    localeList: LocaleList?,
    background: Long,
    textDecoration: TextDecoration?,
    shadow: Shadow?,
    mask: Int
): SpanStyle {
    fun given(bit: Int) = mask and (1 shl bit) == 0
    return SpanStyle(
        color = if (given(0)) color else Color.Unspecified,
        fontSize = if (given(1)) TextUnit(fontSize) else TextUnit.Unspecified,
        fontWeight = if (given(2)) fontWeight else null,
        fontStyle = if (given(3)) fontStyle else null,
        fontSynthesis = if (given(4)) fontSynthesis else null,
        fontFamily = if (given(5)) fontFamily else null,
        fontFeatureSettings = if (given(6)) fontFeatureSettings else null,
        letterSpacing = if (given(7)) TextUnit(letterSpacing) else TextUnit.Unspecified,
        baselineShift = if (given(8)) baselineShift else null,
        textGeometricTransform = if (given(9)) textGeometricTransform else null,
        localeList = if (given(10)) localeList else null,
        background = if (given(11)) Color(background.toULong()) else Color.Unspecified,
        textDecoration = if (given(12)) textDecoration else null,
        shadow = if (given(13)) shadow else null
    )
}

/** AnnotatedString(text, spanStyles); mask bit 1 leaves the span styles empty, paragraph styles are always empty. */
fun f_2(text: String, spanStyles: List<AnnotatedString.Range<SpanStyle>>?, mask: Int): AnnotatedString =
    if (mask and 2 != 0 || spanStyles == null) AnnotatedString(text) else AnnotatedString(text, spanStyles)

/** LinkAnnotation.Url(url); mask bit 1 leaves the styles at their default. */
fun k_2(url: String, styles: androidx.compose.ui.text.TextLinkStyles?, mask: Int): LinkAnnotation.Url =
    if (mask and 2 != 0) LinkAnnotation.Url(url) else LinkAnnotation.Url(url, styles)

/** AnnotatedString.Builder: append, pushStyle, pop, toAnnotatedString, addLink. */
fun c_2.c(text: String) = append(text)
fun c_2.f(style: SpanStyle): Int = pushStyle(style)
fun c_2.e(index: Int) = pop(index)
fun c_2.g(): AnnotatedString = toAnnotatedString()
fun c_2.a(url: LinkAnnotation.Url, start: Int, end: Int) = addLink(url, start, end)

/** The text appended so far; its length follows later appends. */
val c_2.K: CharSequence get() = BuilderText(this)

/** A live view of an AnnotatedString.Builder's text. */
class BuilderText(private val builder: c_2) : CharSequence {
    override val length: Int get() = builder.length
    override fun get(index: Int): Char = builder.toAnnotatedString().text[index]
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        builder.toAnnotatedString().text.subSequence(startIndex, endIndex)
    override fun toString(): String = builder.toAnnotatedString().text
}

/** TextRange on its packed value (start in the upper 32 bits, end in the lower). */
object G_2 {
    /** Boxes a packed range. */
    operator fun invoke(packedValue: Long): androidx.compose.ui.text.TextRange =
        androidx.compose.ui.text.TextRange((packedValue shr 32).toInt(), packedValue.toInt())

    /** TextRange.collapsed. */
    @JvmStatic
    fun b(packedValue: Long): Boolean = invoke(packedValue).collapsed

    /** TextRange equality on packed values. */
    @JvmStatic
    fun a(first: Long, second: Long): Boolean = first == second
}

/** AnnotatedString.Builder.append(text) for an AnnotatedString (d); AnnotatedString.text (K). */
fun c_2.d(text: AnnotatedString) = append(text)

val f_2.K: String get() = text

/** TextLayoutResult: getLineLeft (g), getLineRight (h), multiParagraph (b). */
fun androidx.compose.ui.text.TextLayoutResult.g(lineIndex: Int): Float = getLineLeft(lineIndex)
fun androidx.compose.ui.text.TextLayoutResult.h(lineIndex: Int): Float = getLineRight(lineIndex)
val androidx.compose.ui.text.TextLayoutResult.b: androidx.compose.ui.text.MultiParagraph get() = multiParagraph

/** MultiParagraph: getLineTop (d), getLineBottom (b). */
fun androidx.compose.ui.text.MultiParagraph.d(lineIndex: Int): Float = getLineTop(lineIndex)
fun androidx.compose.ui.text.MultiParagraph.b(lineIndex: Int): Float = getLineBottom(lineIndex)

/** TextStyle.spanStyle, and the SpanStyle fields the text-field minimum size reads: fontWeight (c), fontStyle (d), fontSynthesis (e), fontFamily (f). */
val TextStyle.a: SpanStyle get() = spanStyle
val SpanStyle.c: FontWeight? get() = fontWeight
val SpanStyle.d: FontStyle? get() = fontStyle
val SpanStyle.e: FontSynthesis? get() = fontSynthesis
val SpanStyle.f: FontFamily? get() = fontFamily
