@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package material

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import r0.asColor
import r0.has
import r0.or
import r0.slot

// material = androidx.compose.material3 under a package name a rewrite gave it, joined to
// material3 1.3.1. The compiled-form calls go through the bridges of r0 (X3_2 Text, Y0_2 Icon,
// E2_2 IconButton, l2_2 OutlinedTextField).

/** ColorScheme, read from LocalColorScheme (primary, onPrimary, onSurface …). */
typealias Palette = androidx.compose.material3.ColorScheme

/** ColorSchemeKt. */
object PaletteKt {
    @JvmField val LocalPalette = LocalColorScheme
}

/** ColorSchemeKt. */
object ThemeLocals {
    @JvmField val LocalPalette = LocalColorScheme
}

/** Text in source form. */
@Composable
fun Text(
    text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null, style: TextStyle = LocalTextStyle.current,
) = androidx.compose.material3.Text(text, modifier, color, fontSize, fontWeight = fontWeight, style = style)

/** TextKt: Text in compiled form and LocalTextStyle. */
object Texts {
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int,
        defaults: Int,
    ) = r0.X3_2.b(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )

    fun text(
        text: String, modifier: Modifier?, color: Color, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int,
        defaults: Int,
    ) = r0.TextKt.Text(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}

/** DividerKt: HorizontalDivider(modifier, thickness, color) in compiled form. */
object Dividers {
    fun horizontalDivider(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, defaults: Int) =
        r0.E2_2.f(modifier, thickness, color, composer, changed, defaults)
}

/**
 * SurfaceKt: Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content)
 * in compiled form; a set bit of defaults takes that parameter's default.
 */
object Surfaces {
    @Suppress("UNCHECKED_CAST")
    fun surface(
        modifier: Modifier?, shape: Shape?, color: Color, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
        border: BorderStroke?, content: Any?, composer: Composer, changed: Int, defaults: Int,
    ) {
        val body: @Composable () -> Unit = {
            val surfaceColor = if (defaults.has(2)) MaterialTheme.colorScheme.surface else color
            androidx.compose.material3.Surface(
                modifier.or(defaults, 0),
                if (defaults.has(1) || shape == null) RectangleShape else shape,
                surfaceColor,
                if (defaults.has(3)) contentColorFor(surfaceColor) else contentColor.asColor(),
                if (defaults.has(4)) 0.dp else Dp(tonalElevation),
                if (defaults.has(5)) 0.dp else Dp(shadowElevation),
                if (defaults.has(6)) null else border,
                slot(content)!!,
            )
        }
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}

/** LocalTypography: the Typography of the current MaterialTheme. */
val LocalTypography = androidx.compose.material3.LocalTypography

// The main menu's names (app.evbefen.ui3.MainMenuContent).

typealias ColorScheme = androidx.compose.material3.ColorScheme
typealias Typography = androidx.compose.material3.Typography
/** The colours of a text field (MainMenuContent kind 3). */
typealias ColorSet = androidx.compose.material3.TextFieldColors

/** The colour-scheme local. */
object ColorSchemes {
    @JvmField val local = LocalColorScheme
}

/** The typography local. */
object Typographies {
    @JvmField val local = androidx.compose.material3.LocalTypography
}

/** The alert colour (the Settings row with a missing recovery method). */
val ColorScheme.alert: Color get() = error
/** The colour of content text. */
val ColorScheme.content: Color get() = onSurface
/** The small caption style (the menu's version line). */
val Typography.caption: TextStyle get() = labelSmall

/** A list row of five slots (headline, overline, supporting, leading, trailing), as MainMenuContent kind 2 passes them. */
object SlotLayouts {
    fun slots(headline: Any?, overline: Any?, supporting: Any?, leading: Any?, trailing: Any?, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            androidx.compose.material3.ListItem(
                r0.slot(headline)!!, overlineContent = r0.slot(overline), supportingContent = r0.slot(supporting),
                leadingContent = r0.slot(leading), trailingContent = r0.slot(trailing),
            )
        }
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
