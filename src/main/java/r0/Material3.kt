@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "ClassName", "FunctionName")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.runtime.InternalComposeApi::class)

package r0

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgeDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.SelectableChipElevation
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.fromToken
import androidx.compose.material3.tokens.ColorSchemeKeyTokens
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.Modifier
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

// material3 1.3.1 under its obfuscated names (package r0 = androidx.compose.material3; both naming
// generations of map/obfuscated.md §1.2 live here). Compiled-form call sites pass an explicit composer,
// their `$changed` ints and a default mask whose bit i stands for the library parameter i (parameters
// R8 dropped keep their bits); colors come as Colors or packed Longs (0L where a default stands), text units as packed Longs, dp as Floats.
// Each call runs the real composable through a bridge (GUIDE §3).

typealias c0_2 = ColorScheme
typealias b0_2 = ColorScheme
typealias e4_2 = Typography
typealias c4_2 = Typography
typealias K_2 = CardColors
typealias U1_2 = NavigationBarItemColors
typealias V2_2 = SheetState
typealias W2_2 = SheetValue

internal fun Int.has(bit: Int) = this and (1 shl bit) != 0
/** A color as compiled-form code passes it: a Color, or its packed value as a Long (0L where a default stands). */
internal fun Any?.asColor(): Color = when (this) {
    is Color -> this
    is Long -> Color(toULong())
    else -> Color.Unspecified
}

/** A packed TextUnit (type in bits 32..39, float bits below) back to its TextUnit. */
internal fun Long.textUnit(): TextUnit = when (this and 0xFF00000000L) {
    0x100000000L -> Float.fromBits(toInt()).sp
    0x200000000L -> Float.fromBits(toInt()).em
    else -> TextUnit.Unspecified
}

internal fun Composer.bridge(content: @Composable () -> Unit) = (content as Function2<Composer, Int, Unit>)(this, 0)
internal fun <T> Composer.bridgeValue(content: @Composable () -> T): T = (content as Function2<Composer, Int, T>)(this, 0)

/** A compiled slot (a ComposableLambda or any Function2<Composer, Int, Unit>) as a composable lambda. */
/**
 * The app's compiled lambdas are often merged classes (one Lambda arity, several FunctionN interfaces) and a
 * ComposableLambda implements every arity; Kotlin's cast to a function type checks that one arity, so these
 * helpers reach the interface through Class.cast instead.
 */
internal fun function0(f: Any?): Function0<Any?> = unchecked(Function0::class.java.cast(f))
internal fun function1(f: Any?): Function1<Any?, Any?> = unchecked(Function1::class.java.cast(f))
internal fun function2(f: Any?): Function2<Any?, Any?, Any?> = unchecked(Function2::class.java.cast(f))
internal fun function3(f: Any?): Function3<Any?, Any?, Any?, Any?> = unchecked(Function3::class.java.cast(f))
private fun <T> unchecked(value: Any?): T = value as T

internal fun slot(f: Any?): (@Composable () -> Unit)? =
    if (f == null) null else { { function2(f).invoke(currentComposer, 0) } }

/** Invokes a compiled one-parameter slot (a row, column or padding scope). */
internal fun invokeSlot(f: Any?, p1: Any?, composer: Composer) {
    function3(f).invoke(p1, composer, 0)
}

internal fun rowSlot(f: Any?): @Composable RowScope.() -> Unit = { invokeSlot(f, this, currentComposer) }

internal fun columnSlot(f: Any?): @Composable ColumnScope.() -> Unit = { invokeSlot(f, this, currentComposer) }

internal fun click(f: Any?): () -> Unit { val fn = function0(f); return { fn.invoke() } }

internal fun Modifier?.or(defaults: Int, bit: Int): Modifier = if (defaults.has(bit) || this == null) Modifier else this

// ColorScheme fields in constructor order.
val ColorScheme.a get() = primary
val ColorScheme.b get() = onPrimary
val ColorScheme.c get() = primaryContainer
val ColorScheme.d get() = onPrimaryContainer
val ColorScheme.e get() = inversePrimary
val ColorScheme.f get() = secondary
val ColorScheme.g get() = onSecondary
val ColorScheme.h get() = secondaryContainer
val ColorScheme.i get() = onSecondaryContainer
val ColorScheme.j get() = tertiary
val ColorScheme.k get() = onTertiary
val ColorScheme.l get() = tertiaryContainer
val ColorScheme.m get() = onTertiaryContainer
val ColorScheme.n get() = background
val ColorScheme.o get() = onBackground
val ColorScheme.p get() = surface
val ColorScheme.q get() = onSurface
val ColorScheme.r get() = surfaceVariant
val ColorScheme.s get() = onSurfaceVariant
val ColorScheme.t get() = surfaceTint
val ColorScheme.u get() = inverseSurface
val ColorScheme.v get() = inverseOnSurface
val ColorScheme.w get() = error
val ColorScheme.x get() = onError
val ColorScheme.y get() = errorContainer
val ColorScheme.z get() = onErrorContainer
@get:JvmName("getUpperA") val ColorScheme.A get() = outline
@get:JvmName("getUpperB") val ColorScheme.B get() = outlineVariant
@get:JvmName("getUpperC") val ColorScheme.C get() = scrim
@get:JvmName("getUpperD") val ColorScheme.D get() = surfaceBright
@get:JvmName("getUpperE") val ColorScheme.E get() = surfaceDim
@get:JvmName("getUpperF") val ColorScheme.F get() = surfaceContainer
@get:JvmName("getUpperG") val ColorScheme.G get() = surfaceContainerHigh
@get:JvmName("getUpperH") val ColorScheme.H get() = surfaceContainerHighest
@get:JvmName("getUpperI") val ColorScheme.I get() = surfaceContainerLow
@get:JvmName("getUpperJ") val ColorScheme.J get() = surfaceContainerLowest

/** The NavigationBarItemColors the scheme caches for NavigationBarItemDefaults.colors(). */
var ColorScheme.U: NavigationBarItemColors?
    get() = defaultNavigationBarItemColorsCached
    set(value) { defaultNavigationBarItemColorsCached = value }

// Typography fields in constructor order.
val Typography.a get() = displayLarge
val Typography.b get() = displayMedium
val Typography.c get() = displaySmall
val Typography.d get() = headlineLarge
val Typography.e get() = headlineMedium
val Typography.f get() = headlineSmall
val Typography.g get() = titleLarge
val Typography.h get() = titleMedium
val Typography.i get() = titleSmall
val Typography.j get() = bodyLarge
val Typography.k get() = bodyMedium
val Typography.l get() = bodySmall
val Typography.m get() = labelLarge
val Typography.n get() = labelMedium
val Typography.o get() = labelSmall

/** NavigationBarItemColors(selectedIcon, selectedText, indicator, unselectedIcon, unselectedText, disabledIcon, disabledText). */
fun U1_2(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?, g: Any?) =
    NavigationBarItemColors(a.asColor(), b.asColor(), c.asColor(), d.asColor(), e.asColor(), f.asColor(), g.asColor())

val NavigationBarItemColors.a get() = selectedIconColor
val NavigationBarItemColors.b get() = selectedTextColor
val NavigationBarItemColors.c get() = selectedIndicatorColor
val NavigationBarItemColors.d get() = unselectedIconColor
val NavigationBarItemColors.e get() = unselectedTextColor
val NavigationBarItemColors.f get() = disabledIconColor
val NavigationBarItemColors.g get() = disabledTextColor

/** A ColorSchemeKeyTokens as R8 unboxed it: its ordinal plus one. */
internal fun colorToken(token: Int) = ColorSchemeKeyTokens.entries[token - 1]

/** ColorSchemeKt, generation A: LocalColorScheme, fromToken and the token's value in composition. */
object e0_2 {
    @JvmField val a = LocalColorScheme
    @JvmStatic fun c(scheme: ColorScheme, token: Int): Color = scheme.fromToken(colorToken(token))
    @JvmStatic fun d(token: Int, composer: Composer): Color = c(composer.consume(LocalColorScheme), token)
}

/** ColorSchemeKt, generation B. */
object d0_2 {
    @JvmField val a = LocalColorScheme
    @JvmStatic fun d(token: Int, composer: Composer): Color = e0_2.d(token, composer)
}

/** TypographyKt, generation A: LocalTypography. */
object f4_2 {
    @JvmField val a = LocalTypography
}

/**
 * Generation B: LocalTypography. A generation-A file (ui4/AppScreenLambda) calls b(...) under the same
 * name for TopAppBarDefaults.topAppBarColors; the members don't clash, so both stay here.
 */
object d4_2 {
    @JvmField val a = LocalTypography

}

/** TextKt: a = LocalTextStyle, b = Text(String) without fontStyle and onTextLayout (R8 dropped them). */
object X3_2 {
    @JvmField val a = LocalTextStyle

    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Any?, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int,
        defaults: Int,
    ) = composer.bridge {
        Text(
            text,
            modifier.or(defaults, 1),
            if (defaults.has(2)) Color.Unspecified else color.asColor(),
            if (defaults.has(3)) TextUnit.Unspecified else fontSize.textUnit(),
            null,
            if (defaults.has(5)) null else fontWeight,
            if (defaults.has(6)) null else fontFamily,
            if (defaults.has(7)) TextUnit.Unspecified else letterSpacing.textUnit(),
            if (defaults.has(8)) null else textDecoration,
            if (defaults.has(9)) null else textAlign,
            if (defaults.has(10)) TextUnit.Unspecified else lineHeight.textUnit(),
            if (defaults.has(11)) TextOverflow.Clip else textOverflow(overflow),
            if (defaults.has(12)) true else softWrap,
            if (defaults.has(13)) Int.MAX_VALUE else maxLines,
            if (defaults.has(14)) 1 else minLines,
            {},
            if (defaults.has(16) || style == null) LocalTextStyle.current else style,
        )
    }
}

/** IconKt: a = Icon(ImageVector, contentDescription, modifier, tint). */
object Y0_2 {
    @JvmStatic
    fun a(image: ImageVector?, contentDescription: String?, modifier: Modifier?, tint: Any?, composer: Composer, changed: Int, defaults: Int) =
        composer.bridge {
            Icon(requireNotNull(image), contentDescription, modifier.or(defaults, 2), if (defaults.has(3)) LocalContentColor.current else tint.asColor())
        }
}

/**
 * R8's merged holder of ButtonKt, IconButtonKt, CardKt, AlertDialogKt, DividerKt and MaterialTheme
 * (generation A). Buttons keep onClick, modifier, enabled, shape, colors, three always-null slots
 * (elevation, border, contentPadding) and content; interactionSource was dropped.
 */
object E2_2 {
    /** AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape, containerColor, iconContentColor, titleContentColor, textContentColor, tonalElevation, properties). */
    @JvmStatic
    fun a(
        onDismissRequest: Any?, confirmButton: Any?, modifier: Modifier?, dismissButton: Any?, icon: Any?, title: Any?, text: Any?,
        shape: Shape?, containerColor: Any?, iconContentColor: Any?, titleContentColor: Any?, textContentColor: Any?,
        tonalElevation: Float, properties: DialogProperties?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = composer.bridge {
        AlertDialog(
            click(onDismissRequest), slot(confirmButton)!!, modifier.or(defaults, 2),
            if (defaults.has(3)) null else slot(dismissButton),
            if (defaults.has(4)) null else slot(icon),
            if (defaults.has(5)) null else slot(title),
            if (defaults.has(6)) null else slot(text),
            if (defaults.has(7) || shape == null) AlertDialogDefaults.shape else shape,
            if (defaults.has(8)) AlertDialogDefaults.containerColor else containerColor.asColor(),
            if (defaults.has(9)) AlertDialogDefaults.iconContentColor else iconContentColor.asColor(),
            if (defaults.has(10)) AlertDialogDefaults.titleContentColor else titleContentColor.asColor(),
            if (defaults.has(11)) AlertDialogDefaults.textContentColor else textContentColor.asColor(),
            if (defaults.has(12)) AlertDialogDefaults.TonalElevation else Dp(tonalElevation),
            if (defaults.has(13) || properties == null) DialogProperties() else properties,
        )
    }

    /** Button. */
    @JvmStatic
    fun b(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: Any?, border: Any?,
        contentPadding: Any?, content: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = composer.bridge {
        Button(
            click(onClick), modifier.or(defaults, 1), if (defaults.has(2)) true else enabled,
            if (defaults.has(3) || shape == null) ButtonDefaults.shape else shape,
            if (defaults.has(4) || colors == null) ButtonDefaults.buttonColors() else colors,
            contentPadding = if (defaults.has(7) || contentPadding == null) ButtonDefaults.ContentPadding else contentPadding as PaddingValues,
            content = rowSlot(content),
        )
    }

    /** Card(modifier, shape, colors, elevation, border, content). */
    @JvmStatic
    fun c(
        modifier: Modifier?, shape: Shape?, colors: CardColors?, elevation: Any?, border: Any?, content: Any?, composer: Composer,
        changed: Int, defaults: Int,
    ) = composer.bridge {
        Card(
            modifier.or(defaults, 0),
            if (defaults.has(1) || shape == null) CardDefaults.shape else shape,
            if (defaults.has(2) || colors == null) CardDefaults.cardColors() else colors,
            if (defaults.has(3) || elevation !is androidx.compose.material3.CardElevation) CardDefaults.cardElevation() else elevation,
            content = columnSlot(content),
        )
    }

    /** FilledTonalButton. */
    @JvmStatic
    fun e(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: Any?, border: Any?,
        content: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = composer.bridge {
        FilledTonalButton(
            click(onClick), modifier.or(defaults, 1), if (defaults.has(2)) true else enabled,
            if (defaults.has(3) || shape == null) ButtonDefaults.filledTonalShape else shape,
            if (defaults.has(4) || colors == null) ButtonDefaults.filledTonalButtonColors() else colors,
            content = rowSlot(content),
        )
    }

    /** HorizontalDivider(modifier, thickness, color). */
    @JvmStatic
    fun f(modifier: Modifier?, thickness: Float, color: Any?, composer: Composer, changed: Int, defaults: Int) = composer.bridge {
        HorizontalDivider(
            modifier.or(defaults, 0),
            if (defaults.has(1)) androidx.compose.material3.DividerDefaults.Thickness else Dp(thickness),
            if (defaults.has(2)) androidx.compose.material3.DividerDefaults.color else color.asColor(),
        )
    }

    /** IconButton(onClick, modifier, enabled, colors, content). */
    @JvmStatic
    fun g(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, colors: IconButtonColors?, content: Any?, composer: Composer,
        changed: Int, defaults: Int,
    ) = composer.bridge {
        IconButton(
            click(onClick), modifier.or(defaults, 1), if (defaults.has(2)) true else enabled,
            if (defaults.has(3) || colors == null) IconButtonDefaults.iconButtonColors() else colors,
            content = slot(content)!!,
        )
    }

    /** IconButton as source-form code calls it. */
    @Composable
    fun g(onClick: Any?, content: Any?) = IconButton(click(onClick), content = slot(content)!!)

    /** OutlinedButton. */
    @JvmStatic
    fun i(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: Any?, border: Any?,
        content: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = composer.bridge {
        OutlinedButton(
            click(onClick), modifier.or(defaults, 1), if (defaults.has(2)) true else enabled,
            if (defaults.has(3) || shape == null) ButtonDefaults.outlinedShape else shape,
            if (defaults.has(4) || colors == null) ButtonDefaults.outlinedButtonColors() else colors,
            content = rowSlot(content),
        )
    }

    /** TextButton. */
    @JvmStatic
    fun j(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: Any?, content: Any?,
        composer: Composer, changed: Int, defaults: Int,
    ) = composer.bridge {
        TextButton(
            click(onClick), modifier.or(defaults, 1), if (defaults.has(2)) true else enabled,
            if (defaults.has(3) || shape == null) ButtonDefaults.textShape else shape,
            if (defaults.has(4) || colors == null) ButtonDefaults.textButtonColors() else colors,
            content = rowSlot(content),
        )
    }

    /** CardDefaults.cardColors(containerColor). */
    @JvmStatic
    fun k(containerColor: Any?, composer: Composer): CardColors =
        composer.bridgeValue { CardDefaults.cardColors(containerColor = containerColor.asColor()) }

    /** MaterialTheme.colorScheme. */
    @JvmStatic fun m(composer: Composer): ColorScheme = composer.consume(LocalColorScheme)

    /** MaterialTheme.typography. */
    @JvmStatic fun o(composer: Composer): Typography = composer.consume(LocalTypography)

    /** IconButtonDefaults.iconButtonColors(containerColor, contentColor). */
    @JvmStatic
    fun p(containerColor: Any?, contentColor: Any?, composer: Composer): IconButtonColors =
        composer.bridgeValue { IconButtonDefaults.iconButtonColors(containerColor = containerColor.asColor(), contentColor = contentColor.asColor()) }
}

/** ButtonDefaults (a: the object, read before its colors are built) and its colors. */
object C_2 {
    @JvmField val a = ButtonDefaults

    /** buttonColors(containerColor, contentColor). */
    @JvmStatic
    fun a(containerColor: Any?, contentColor: Any?, composer: Composer, defaults: Int): ButtonColors = composer.bridgeValue {
        ButtonDefaults.buttonColors(
            containerColor = if (defaults.has(0)) Color.Unspecified else containerColor.asColor(),
            contentColor = if (defaults.has(1)) Color.Unspecified else contentColor.asColor(),
        )
    }

    /** filledTonalButtonColors(containerColor, contentColor). */
    @JvmStatic
    fun b(containerColor: Any?, contentColor: Any?, composer: Composer): ButtonColors = composer.bridgeValue {
        ButtonDefaults.filledTonalButtonColors(containerColor = containerColor.asColor(), contentColor = contentColor.asColor())
    }

    /** textButtonColors(contentColor). */
    @JvmStatic
    fun h(contentColor: Any?, composer: Composer): ButtonColors =
        composer.bridgeValue { ButtonDefaults.textButtonColors(contentColor = contentColor.asColor()) }
}

/** ProgressIndicatorKt (generation A). */
object C2_2 {
    /** CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap). */
    @JvmStatic
    fun b(modifier: Modifier?, color: Any?, strokeWidth: Number, trackColor: Any?, strokeCap: Int, composer: Composer, changed: Int, defaults: Int) =
        composer.bridge {
            CircularProgressIndicator(
                modifier.or(defaults, 0),
                if (defaults.has(1)) ProgressIndicatorDefaults.circularColor else color.asColor(),
                if (defaults.has(2)) ProgressIndicatorDefaults.CircularStrokeWidth else Dp(strokeWidth.toFloat()),
                if (defaults.has(3)) ProgressIndicatorDefaults.circularIndeterminateTrackColor else trackColor.asColor(),
                if (defaults.has(4)) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap else strokeCap(strokeCap),
            )
        }

    /** LinearProgressIndicator(progress, modifier, color, trackColor, strokeCap, gapSize, drawStopIndicator). */
    @JvmStatic
    fun c(
        progress: Any?, modifier: Modifier?, color: Any?, trackColor: Any?, strokeCap: Int, gapSize: Float, drawStopIndicator: Any?,
        composer: Composer, changed: Int, defaults: Int,
    ) = composer.bridge {
        val stop: (androidx.compose.ui.graphics.drawscope.DrawScope.() -> Unit)? = drawStopIndicator?.let { d -> { function1(d).invoke(this) } }
        val resolvedColor = if (defaults.has(2)) ProgressIndicatorDefaults.linearColor else color.asColor()
        val resolvedCap = if (defaults.has(4)) ProgressIndicatorDefaults.LinearStrokeCap else strokeCap(strokeCap)
        LinearProgressIndicator(
            function0(progress).let { p -> { p.invoke() as Float } },
            modifier.or(defaults, 1),
            resolvedColor,
            if (defaults.has(3)) ProgressIndicatorDefaults.linearTrackColor else trackColor.asColor(),
            resolvedCap,
            if (defaults.has(5)) ProgressIndicatorDefaults.LinearIndicatorTrackGapSize else Dp(gapSize),
            if (defaults.has(6) || stop == null) {
                { ProgressIndicatorDefaults.drawStopIndicator(this, ProgressIndicatorDefaults.LinearTrackStopIndicatorSize, resolvedColor, resolvedCap) }
            } else stop,
        )
    }

    /** Indeterminate LinearProgressIndicator(modifier); R8 dropped the always-default mask. */
    @JvmStatic
    fun d(modifier: Modifier?, color: Any?, trackColor: Any?, strokeCap: Int, gapSize: Float, composer: Composer, changed: Int) =
        composer.bridge { LinearProgressIndicator(modifier ?: Modifier) }
}

internal fun textOverflow(value: Int) = when (value) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    else -> TextOverflow.Clip
}

internal fun strokeCap(value: Int) = when (value) {
    1 -> androidx.compose.ui.graphics.StrokeCap.Round
    2 -> androidx.compose.ui.graphics.StrokeCap.Square
    else -> androidx.compose.ui.graphics.StrokeCap.Butt
}

/** AppBarKt: b = TopAppBar(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors). */
object u_2 {
    @JvmStatic
    fun b(
        title: Any?, modifier: Modifier?, navigationIcon: Any?, actions: Any?, expandedHeight: Float, windowInsets: WindowInsets?,
        colors: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = composer.bridge {
        TopAppBar(
            slot(title)!!, modifier.or(defaults, 1),
            if (defaults.has(2)) ({}) else slot(navigationIcon) ?: {},
            if (defaults.has(3) || actions == null) ({}) else rowSlot(actions),
            if (defaults.has(4)) TopAppBarDefaults.TopAppBarExpandedHeight else Dp(expandedHeight),
            if (defaults.has(5) || windowInsets == null) TopAppBarDefaults.windowInsets else windowInsets,
            if (defaults.has(6) || colors == null) TopAppBarDefaults.topAppBarColors() else colors as TopAppBarColors,
        )
    }

    /** TopAppBar as source-form code calls it. */
    @Composable
    fun b(title: Any?, navigationIcon: Any?, colors: Any? = null) = TopAppBar(
        slot(title)!!, navigationIcon = slot(navigationIcon) ?: {},
        colors = colors as TopAppBarColors? ?: TopAppBarDefaults.topAppBarColors(),
    )
}

/** BadgeKt: a = Badge(modifier, containerColor, contentColor, content). */
object x_2 {
    @JvmStatic
    fun a(modifier: Modifier?, containerColor: Any?, contentColor: Any?, content: Any?, composer: Composer, changed: Int, defaults: Int) =
        composer.bridge {
            Badge(
                modifier.or(defaults, 0),
                if (defaults.has(1)) BadgeDefaults.containerColor else containerColor.asColor(),
                if (defaults.has(2)) androidx.compose.material3.contentColorFor(BadgeDefaults.containerColor) else contentColor.asColor(),
                if (defaults.has(3) || content == null) null else rowSlot(content),
            )
        }
}

/** ExposedDropdownMenuDefaults: b = ItemContentPadding. */
object A0_2 {
    @JvmField val b: PaddingValues = ExposedDropdownMenuDefaults.ItemContentPadding
}

/** MenuKt: b = DropdownMenuItem(text, onClick, modifier, enabled, colors, contentPadding); icons and interactionSource dropped. */
object m_2 {
    @JvmStatic
    fun b(text: Any?, onClick: Any?, modifier: Modifier?, enabled: Boolean, colors: Any?, contentPadding: PaddingValues?, composer: Composer, changed: Int, defaults: Int) =
        composer.bridge {
            DropdownMenuItem(
                slot(text)!!, click(onClick), modifier.or(defaults, 2),
                enabled = if (defaults.has(5)) true else enabled,
                contentPadding = if (defaults.has(7) || contentPadding == null) androidx.compose.material3.MenuDefaults.DropdownMenuItemContentPadding else contentPadding,
            )
        }
}

/**
 * FilterChip(selected, onClick, label, modifier, enabled, leadingIcon, shape, colors, elevation, border);
 * generation A named it r0.b0_2, which generation B's ColorScheme holds here.
 */
object ChipKt {
    @JvmStatic
    fun FilterChip(
        selected: Boolean, onClick: Any?, label: Any?, modifier: Modifier?, enabled: Boolean, leadingIcon: Any?, shape: Shape?,
        colors: Any?, elevation: Any?, border: Any?, composer: Composer, changed: Int,
    ) = composer.bridge {
        FilterChip(
            selected, click(onClick), slot(label)!!, modifier ?: Modifier, enabled, slot(leadingIcon),
            shape = shape ?: FilterChipDefaults.shape,
            colors = colors as SelectableChipColors? ?: FilterChipDefaults.filterChipColors(),
            elevation = elevation as SelectableChipElevation? ?: FilterChipDefaults.filterChipElevation(),
        )
    }
}

/** FilterChip under its generation-B name. */
object a0_2 {
    @JvmStatic
    fun a(
        selected: Boolean, onClick: Any?, label: Any?, modifier: Modifier?, enabled: Boolean, leadingIcon: Any?, shape: Shape?,
        colors: Any?, elevation: Any?, border: Any?, composer: Composer, changed: Int,
    ) = ChipKt.FilterChip(selected, onClick, label, modifier, enabled, leadingIcon, shape, colors, elevation, border, composer, changed)
}

/** NavigationBarKt (generation A): a = NavigationBar, b = NavigationBarItem; R8 dropped the items' always-default mask. */
object e2_2 {
    /** Generation B: OutlinedTextFieldDefaults. */
    @JvmField val a = OutlinedTextFieldDefaults

    @JvmStatic
    fun a(modifier: Modifier?, containerColor: Any?, contentColor: Any?, tonalElevation: Float, windowInsets: WindowInsets?, content: Any?, composer: Composer, changed: Int) =
        composer.bridge { NavigationBar(modifier ?: Modifier, content = rowSlot(content)) }

    @JvmStatic
    fun b(
        scope: RowScope, selected: Boolean, onClick: Any?, icon: Any?, modifier: Modifier?, enabled: Boolean, label: Any?,
        alwaysShowLabel: Boolean, colors: NavigationBarItemColors?, composer: Composer, changed: Int,
    ) = composer.bridge {
        with(scope) {
            NavigationBarItem(
                selected, click(onClick), slot(icon)!!, modifier ?: Modifier, label = slot(label),
                colors = colors ?: NavigationBarItemDefaults.colors(),
            )
        }
    }

}

/**
 * OutlinedTextFieldDefaults.colors(...) in the library's order (text, container, cursor, selection, indicator,
 * leading, trailing, label, placeholder, prefix, suffix); R8 dropped the four supporting-text colors, which every
 * caller leaves at their defaults. The defaults take 31 bits per int (Compose); a set bit keeps the library color.
 */
object h2_2 {
    @JvmField val a = OutlinedTextFieldDefaults

    @JvmStatic
    fun c(
        c0: Any?, c1: Any?, c2: Any?, c3: Any?, c4: Any?, c5: Any?, c6: Any?, c7: Any?, c8: Any?, c9: Any?,
        selection: TextSelectionColors?, c11: Any?, c12: Any?, c13: Any?, c14: Any?, c15: Any?, c16: Any?, c17: Any?, c18: Any?,
        c19: Any?, c20: Any?, c21: Any?, c22: Any?, c23: Any?, c24: Any?, c25: Any?, c26: Any?, c27: Any?, c28: Any?, c29: Any?,
        c30: Any?, c35: Any?, c36: Any?, c37: Any?, c38: Any?, c39: Any?, c40: Any?, c41: Any?, c42: Any?,
        composer: Composer, changed: Int, defaults: Int, defaults1: Int,
    ): TextFieldColors = composer.bridgeValue {
        val given = arrayOf(
            c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, 0L, c11, c12, c13, c14, c15, c16, c17, c18, c19, c20, c21, c22, c23, c24,
            c25, c26, c27, c28, c29, c30, 0L, 0L, 0L, 0L, c35, c36, c37, c38, c39, c40, c41, c42,
        )
        val base = OutlinedTextFieldDefaults.colors()
        fun isDefault(i: Int) = if (i < 31) defaults.has(i) else defaults1.has(i - 31) || i in 31..34
        fun pick(i: Int, own: Color) = if (isDefault(i)) own else given[i].asColor()
        base.copy(
            pick(0, base.focusedTextColor), pick(1, base.unfocusedTextColor), pick(2, base.disabledTextColor),
            pick(3, base.errorTextColor), pick(4, base.focusedContainerColor), pick(5, base.unfocusedContainerColor),
            pick(6, base.disabledContainerColor), pick(7, base.errorContainerColor), pick(8, base.cursorColor),
            pick(9, base.errorCursorColor),
            if (isDefault(10) || selection == null) base.textSelectionColors else selection,
            pick(11, base.focusedIndicatorColor), pick(12, base.unfocusedIndicatorColor), pick(13, base.disabledIndicatorColor),
            pick(14, base.errorIndicatorColor), pick(15, base.focusedLeadingIconColor), pick(16, base.unfocusedLeadingIconColor),
            pick(17, base.disabledLeadingIconColor), pick(18, base.errorLeadingIconColor), pick(19, base.focusedTrailingIconColor),
            pick(20, base.unfocusedTrailingIconColor), pick(21, base.disabledTrailingIconColor), pick(22, base.errorTrailingIconColor),
            pick(23, base.focusedLabelColor), pick(24, base.unfocusedLabelColor), pick(25, base.disabledLabelColor),
            pick(26, base.errorLabelColor), pick(27, base.focusedPlaceholderColor), pick(28, base.unfocusedPlaceholderColor),
            pick(29, base.disabledPlaceholderColor), pick(30, base.errorPlaceholderColor),
            base.focusedSupportingTextColor, base.unfocusedSupportingTextColor, base.disabledSupportingTextColor,
            base.errorSupportingTextColor,
            pick(35, base.focusedPrefixColor), pick(36, base.unfocusedPrefixColor), pick(37, base.disabledPrefixColor),
            pick(38, base.errorPrefixColor), pick(39, base.focusedSuffixColor), pick(40, base.unfocusedSuffixColor),
            pick(41, base.disabledSuffixColor), pick(42, base.errorSuffixColor),
        )
    }
}

/**
 * OutlinedTextField(value, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon,
 * trailingIcon, supportingText, isError, visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines,
 * minLines, shape, colors); R8 dropped prefix, suffix and interactionSource and the third `$changed`.
 */
object o2_2 {
    @JvmStatic
    fun a(
        value: String, onValueChange: Any?, modifier: Modifier?, enabled: Boolean, readOnly: Boolean, textStyle: TextStyle?,
        label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, supportingText: Any?, isError: Boolean,
        visualTransformation: VisualTransformation?, keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?,
        singleLine: Boolean, maxLines: Int, minLines: Int, shape: Shape?, colors: TextFieldColors?, composer: Composer,
        changed: Int, changed1: Int, defaults: Int,
    ) = composer.bridge {
        val single = if (defaults.has(17)) false else singleLine
        OutlinedTextField(
            value, function1(onValueChange).let { f -> { v: String -> f.invoke(v) } }, modifier.or(defaults, 2),
            if (defaults.has(3)) true else enabled,
            if (defaults.has(4)) false else readOnly,
            if (defaults.has(5) || textStyle == null) LocalTextStyle.current else textStyle,
            if (defaults.has(6)) null else slot(label),
            if (defaults.has(7)) null else slot(placeholder),
            if (defaults.has(8)) null else slot(leadingIcon),
            if (defaults.has(9)) null else slot(trailingIcon),
            supportingText = if (defaults.has(12)) null else slot(supportingText),
            isError = if (defaults.has(13)) false else isError,
            visualTransformation = if (defaults.has(14) || visualTransformation == null) VisualTransformation.None else visualTransformation,
            keyboardOptions = if (defaults.has(15) || keyboardOptions == null) KeyboardOptions.Default else keyboardOptions,
            keyboardActions = if (defaults.has(16) || keyboardActions == null) KeyboardActions.Default else keyboardActions,
            singleLine = single,
            maxLines = if (defaults.has(18)) (if (single) 1 else Int.MAX_VALUE) else maxLines,
            minLines = if (defaults.has(19)) 1 else minLines,
            shape = if (defaults.has(21) || shape == null) OutlinedTextFieldDefaults.shape else shape,
            colors = if (defaults.has(22) || colors == null) OutlinedTextFieldDefaults.colors() else colors,
        )
    }
}

/** OutlinedTextField under its generation-B name. */
object l2_2 {
    @JvmStatic
    fun a(
        value: String, onValueChange: Any?, modifier: Modifier?, enabled: Boolean, readOnly: Boolean, textStyle: TextStyle?,
        label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, supportingText: Any?, isError: Boolean,
        visualTransformation: VisualTransformation?, keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?,
        singleLine: Boolean, maxLines: Int, minLines: Int, shape: Shape?, colors: TextFieldColors?, composer: Composer,
        changed: Int, changed1: Int, defaults: Int,
    ) = o2_2.a(
        value, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon, trailingIcon, supportingText,
        isError, visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, shape, colors, composer,
        changed, changed1, defaults,
    )
}

// Readable names some files give these classes in package r0: the real material3 names, and names the
// team made up whose call shapes match the members above (Icon, Text, TextButton, IconButton, TopAppBar).

typealias ColorScheme = androidx.compose.material3.ColorScheme
typealias Typography = androidx.compose.material3.Typography
typealias TextFieldColors = androidx.compose.material3.TextFieldColors
typealias SliderColors = androidx.compose.material3.SliderColors
typealias TextFieldDefaults = androidx.compose.material3.TextFieldDefaults
typealias AppColors = androidx.compose.material3.ColorScheme

/** ColorSchemeKt. */
object ColorSchemeKt {
    @JvmField val LocalColorScheme = androidx.compose.material3.LocalColorScheme
}

/** TypographyKt. */
object TypographyKt {
    @JvmField val LocalTypography = androidx.compose.material3.LocalTypography
}

/** The color-scheme local under the name ThemeKey. */
object ThemeKey {
    @JvmField val colors = androidx.compose.material3.LocalColorScheme
    @JvmField val localColors = androidx.compose.material3.LocalColorScheme
}

/** Text in compiled form (as X3_2.b). */
fun Text(
    text: String, modifier: Modifier?, color: Any?, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
    letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int,
    softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int,
    defaults: Int,
) = X3_2.b(
    text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow,
    softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
)

/** Text as the readable code calls it through this name inside a composable: material3 Text with its defaults. */
@Composable
fun Text(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, fontWeight: FontWeight? = null) =
    androidx.compose.material3.Text(text, modifier, color, fontWeight = fontWeight)

/** Text(text, fontSize) as the readable code calls it with an explicit composer. */
fun Text(text: String, size: TextUnit = TextUnit.Unspecified, composer: Composer) =
    composer.bridge { androidx.compose.material3.Text(text, fontSize = size) }

/** TextKt.Text in compiled form. */
object TextKt {
    @JvmStatic
    fun Text(
        text: String, modifier: Modifier?, color: Any?, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int,
        defaults: Int,
    ) = X3_2.b(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight,
        overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}

/** IconKt.Icon in compiled form. */
object IconKt {
    @JvmStatic
    fun Icon(image: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Any?, composer: Composer, changed: Int, defaults: Int) =
        Y0_2.a(image, contentDescription, modifier, tint, composer, changed, defaults)
}

/** Icon under the name ButtonHost (icon/Icon), compiled or source form. */
object ButtonHost {
    @JvmStatic
    fun icon(image: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Any?, composer: Composer, changed: Int, defaults: Int) =
        Y0_2.a(image, contentDescription, modifier, tint, composer, changed, defaults)

    @JvmStatic
    fun Icon(image: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Any?, composer: Composer, changed: Int, defaults: Int) =
        Y0_2.a(image, contentDescription, modifier, tint, composer, changed, defaults)

    @Composable
    fun icon(image: ImageVector, contentDescription: String?) = androidx.compose.material3.Icon(image, contentDescription)

    /** Icon(image, contentDescription, modifier) in compiled form with the default tint. */
    operator fun invoke(image: ImageVector, contentDescription: String?, modifier: Modifier?, composer: Composer) =
        Y0_2.a(image, contentDescription, modifier, 0L, composer, 0, 8)

    @Composable
    fun Icon(image: ImageVector, contentDescription: String?) = androidx.compose.material3.Icon(image, contentDescription)
}

/** MaterialTheme's colorScheme and typography, and button = TextButton (its call shape), in compiled form. */
object MaterialComponents {
    @JvmStatic fun colorScheme(composer: Composer): ColorScheme = E2_2.m(composer)
    @JvmStatic fun typography(composer: Composer): Typography = E2_2.o(composer)

    @JvmStatic
    fun button(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: Any?, content: Any?,
        composer: Composer, changed: Int, defaults: Int,
    ) = E2_2.j(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed, defaults)
}

/** Buttons under the name IconButton: iconButton = TextButton, button and render = IconButton (their call shapes). */
object IconButton {
    @JvmStatic
    fun iconButton(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: Any?, content: Any?,
        composer: Composer, changed: Int, defaults: Int,
    ) = E2_2.j(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed, defaults)

    @JvmStatic
    fun button(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, colors: IconButtonColors?, content: Any?, composer: Composer,
        changed: Int, defaults: Int,
    ) = E2_2.g(onClick, modifier, enabled, colors, content, composer, changed, defaults)

}

/** AppTheme.iconButtonColors(color) = ButtonDefaults.textButtonColors(contentColor) (as C_2.h, which TextButton takes). */
object AppTheme {
    /** Whether the app is drawn dark; the app's theme follows the system setting. */
    @Composable fun isDark(): Boolean = androidx.compose.foundation.isSystemInDarkTheme()

    @JvmStatic fun iconButtonColors(contentColor: Any?, composer: Composer): ButtonColors = C_2.h(contentColor, composer)
}

/** TopAppBar under the name AppSurface (invoke, topBar, frame), in compiled form (as u_2.b). */
object AppSurface {
    operator fun invoke(
        title: Any?, modifier: Modifier?, navigationIcon: Any?, actions: Any?, expandedHeight: Float, windowInsets: WindowInsets?,
        colors: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = u_2.b(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors, composer, changed, defaults)

    @JvmStatic
    fun topBar(
        title: Any?, modifier: Modifier?, navigationIcon: Any?, actions: Any?, expandedHeight: Float, windowInsets: WindowInsets?,
        colors: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = u_2.b(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors, composer, changed, defaults)

}

/**
 * SoftKeyboardListener's layout listener (ExposedDropdownMenu, an anonymous class): its
 * isListeningToGlobalLayout flag (K) and its view (L), reached by their real names.
 */
object E0_2 {
    private fun field(listener: Any, name: String) =
        listener.javaClass.getDeclaredField(name).apply { isAccessible = true }

    @JvmStatic
    fun K(listener: Any): Boolean = field(listener, "isListeningToGlobalLayout").getBoolean(listener)

    @JvmStatic
    fun K(listener: Any, value: Boolean) = field(listener, "isListeningToGlobalLayout").setBoolean(listener, value)

    @JvmStatic
    fun L(listener: Any): android.view.View = field(listener, "\$view").get(listener) as android.view.View
}

/** TabPosition, as the tab indicator reads it: a its left edge, b its width (unboxed Dps). */
typealias D3_2 = androidx.compose.material3.TabPosition

val D3_2.a: Float get() = left.value
val D3_2.b: Float get() = width.value

/** TabRowKt's TabRowIndicatorSpec: the tween(250, FastOutSlowInEasing) the tab indicator moves with. */
object J3_2 {
    @JvmField val a: androidx.compose.animation.core.AnimationSpec<Dp> =
        androidx.compose.animation.core.tween(250, easing = androidx.compose.animation.core.FastOutSlowInEasing)
}

/**
 * R8's group of material3's one-argument blocks over an animated State: kind 0 the navigation bar item
 * indicator's graphicsLayer { alpha = state.value }, otherwise the tab indicator's offset
 * { IntOffset(state.value.roundToPx(), 0) }.
 */
class X1_2(private val state: androidx.compose.runtime.State<*>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { (p1 as androidx.compose.ui.graphics.GraphicsLayerScope).alpha = state.value as Float; Unit }
        else -> with(p1 as androidx.compose.ui.unit.Density) { androidx.compose.ui.unit.IntOffset((state.value as Dp).roundToPx(), 0) }
    }
}

/** SheetState.anchoredDraggableState (b); AnchoredDraggableState.confirmValueChange (d). */
@Suppress("EXPOSED_TYPEALIAS_EXPANDED_TYPE")
typealias SheetDraggableState = androidx.compose.material3.internal.AnchoredDraggableState<SheetValue>

@Suppress("EXPOSED_PROPERTY_TYPE")
val SheetState.b: SheetDraggableState get() = anchoredDraggableState
@Suppress("EXPOSED_RECEIVER_TYPE")
val SheetDraggableState.d: (SheetValue) -> Boolean get() = confirmValueChange

/** The modal bottom sheet's collapse action: launched block that moves the sheet to partially expanded. */
fun N1_2(state: SheetState, continuation: kotlin.coroutines.Continuation<*>?): Function2<*, *, *> {
    val block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { state.partialExpand() }
    return block as Function2<*, *, *>
}


/**
 * A state-setting callback of the app, kept by the compiled screens (R8 put this lambda group in
 * r0): [kind] 1 to 4 open the main menu (the list screens' openMenu: [state] set to true), 5 closes
 * the plugin page shown in place of the plugin list ([state] set to null), 9 dismisses the
 * recovery dialog ([state] set to false), 22 and 23 are a note's delete (or exit share) button in
 * its two layouts, which asks for confirmation ([state], the confirmation dialog's flag, set to
 * true, as the note page's onDelete does).
 */
class v0_2(private val state: androidx.compose.runtime.MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val target = state as androidx.compose.runtime.MutableState<Any?>
        when (kind) {
            1, 2, 3, 4 -> target.value = true
            5 -> target.value = null
            9 -> target.value = false
            22, 23 -> target.value = true
        }
    }
}

/** Typography under the name the ui7 and dialog labels give it. */
typealias AppTypography = Typography

/** The small label style (labelSmall) of a Typography, as the ui7 badges read it. */
val Typography.labelStyle get() = labelSmall


/** A component's size when none is given (unspecified). */
object ComponentSizes {
    val DEFAULT = androidx.compose.ui.unit.DpSize.Unspecified
}

/** The text field's defaults, as the indicator line reads them. */
object TextFieldLayout {
    @JvmField val DEFAULT = androidx.compose.material3.TextFieldDefaults
}

/** SliderDefaults in compiled form: thumb = Thumb(interactionSource, modifier, colors, enabled, thumbSize). */
object SliderDefaults {
    val INSTANCE: SliderDefaults get() = this

    fun thumb(
        interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource, modifier: Modifier?, colors: SliderColors,
        enabled: Boolean, thumbSize: Long, composer: Composer, changed: Int,
    ) = composer.bridge {
        // A zero size (packed 0L) leaves the thumb at its default size; else the packed width and height.
        if (thumbSize == 0L) {
            androidx.compose.material3.SliderDefaults.Thumb(interactionSource, modifier ?: Modifier, colors, enabled)
        } else {
            val size = androidx.compose.ui.unit.DpSize(
                Dp(Float.fromBits((thumbSize shr 32).toInt())), Dp(Float.fromBits(thumbSize.toInt())),
            )
            androidx.compose.material3.SliderDefaults.Thumb(interactionSource, modifier ?: Modifier, colors, enabled, size)
        }
    }
}


/** The app colours readable code reads as ThemeKey.current: accent = primary, onCard = onErrorContainer (text on a warning card). */
class ThemeColors(val accent: Color, val onCard: Color)

val ThemeKey.current: ThemeColors
    @Composable get() = androidx.compose.material3.MaterialTheme.colorScheme.let { ThemeColors(it.primary, it.onErrorContainer) }


/**
 * ModalBottomSheet's back handling: SheetState's anchoredDraggableState (b), its currentValue as a
 * state (g), its anchors (d) and the anchors' map of value to offset (a).
 */

@Suppress("EXPOSED_PROPERTY_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
val <T> androidx.compose.material3.internal.AnchoredDraggableState<T>.g: androidx.compose.runtime.State<T>
    get() = object : androidx.compose.runtime.State<T> {
        override val value: T get() = currentValue
    }

@Suppress("EXPOSED_TYPEALIAS_EXPANDED_TYPE")
typealias SheetAnchors = androidx.compose.material3.internal.DraggableAnchors<SheetValue>

@Suppress("EXPOSED_PROPERTY_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
fun SheetDraggableState.d(): SheetAnchors = anchors

@Suppress("EXPOSED_PROPERTY_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
val SheetAnchors.a: Map<*, *>
    get() = javaClass.getDeclaredField("anchors").apply { isAccessible = true }.get(this) as Map<*, *>

/** The sheet's predictive-back progress animated back to 0 (the sheet stays). */
@Suppress("UNUSED_PARAMETER")
fun A1_2(progress: V.c_2, continuation: Nothing?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { progress.animateTo(0f) }

/** SheetState.partialExpand(). */
@Suppress("UNUSED_PARAMETER")
fun B1_2(sheetState: V2_2, continuation: Nothing?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { sheetState.partialExpand() }

/** SheetState.hide(). */
@Suppress("UNUSED_PARAMETER")
fun C1(sheetState: V2_2, continuation: Nothing?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { sheetState.hide() }

/**
 * ModalBottomSheetDialogWrapper (private to its file, so typed by its superclass) and its
 * updateParameters(onDismissRequest, properties, layoutDirection) (e), reached by name;
 * ModalBottomSheetProperties (S1_2).
 */
typealias z1_2 = androidx.activity.ComponentDialog
typealias S1_2 = androidx.compose.material3.ModalBottomSheetProperties

fun z1_2.e(onDismissRequest: Function0<*>, properties: S1_2, layoutDirection: androidx.compose.ui.unit.LayoutDirection) {
    javaClass.getMethod("updateParameters", Function0::class.java, S1_2::class.java, androidx.compose.ui.unit.LayoutDirection::class.java)
        .apply { isAccessible = true }.invoke(this, onDismissRequest, properties, layoutDirection)
}

/**
 * ExposedDropdownMenuBoxScope as the compiled dropdown content reads it: the box's scope object
 * (an anonymous class) keeps the box's values in its captured fields, read here by name:
 * a = focusRequester, b and g = expanded, c/d/e = expanded/collapsed/toggle descriptions,
 * f = keyboardController, h = onExpandedChange; a(...) is ExposedDropdownMenu.
 */
typealias D0_2 = androidx.compose.material3.ExposedDropdownMenuBoxScope

private fun D0_2.captured(name: String): Any? =
    javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

val D0_2.a: androidx.compose.ui.focus.FocusRequester get() = captured("\$focusRequester") as androidx.compose.ui.focus.FocusRequester
val D0_2.b: Boolean get() = captured("\$expanded") as Boolean
val D0_2.c: String get() = captured("\$expandedDescription") as String
val D0_2.d: String get() = captured("\$collapsedDescription") as String
val D0_2.e: String get() = captured("\$toggleDescription") as String
val D0_2.f: androidx.compose.ui.platform.SoftwareKeyboardController? get() =
    captured("\$keyboardController") as androidx.compose.ui.platform.SoftwareKeyboardController?
val D0_2.g: Boolean get() = captured("\$expanded") as Boolean
val D0_2.h: (Boolean) -> Unit get() = captured("\$onExpandedChange") as (Boolean) -> Unit

/** ExposedDropdownMenu(expanded, onDismissRequest, content) with the library's other defaults. */
fun D0_2.a(
    expanded: Boolean, onDismissRequest: () -> Unit, modifier: Modifier?, scrollState: Any?, matchTextFieldWidth: Boolean,
    shape: Any?, containerColor: Long, tonalElevation: Float, shadowElevation: Float, content: Any?, composer: Composer,
    changed: Int, changed1: Int,
) = composer.bridge {
    ExposedDropdownMenu(expanded, onDismissRequest, modifier ?: Modifier, content = columnSlot(content))
}

/**
 * The dropdown anchor's pointer input block: a press that is released (not cancelled) runs
 * [onToggle].
 */
@Suppress("UNUSED_PARAMETER")
fun G0_2(onToggle: () -> Unit, continuation: Nothing?): Function2<*, *, *> {
    val block: suspend androidx.compose.ui.input.pointer.PointerInputScope.() -> Unit = {
        awaitEachGesture {
            awaitFirstDown(pass = PointerEventPass.Initial)
            val up = waitForUpOrCancellation(pass = PointerEventPass.Initial)
            if (up != null) onToggle()
        }
    }
    return block as Function2<*, *, *>
}

/** The neutral colour of ThemeKey.current (the one the app's other neutral fallbacks use: onSurfaceVariant). */
val ThemeColors.neutral: Color
    @Composable get() = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant

/** Text(text, color, style) as the readable code calls it with an explicit composer. */
fun Text(text: String, color: Color, style: TextStyle, composer: Composer) =
    composer.bridge { androidx.compose.material3.Text(text, color = color, style = style) }

/** An app click callback R8 put in this package (ItemSheetContent's device sheet: its Lock button). */
typealias I1_2 = () -> Unit
