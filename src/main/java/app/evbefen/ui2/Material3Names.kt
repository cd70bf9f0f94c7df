/*
 * Maps short type aliases and holder objects onto material3 components. Callers pass a composer,
 * change masks and a defaults bitmask to reach Text, Icon, buttons, cards, Scaffold,
 * ModalBottomSheet, OutlinedTextField and Surface. Many members forward unchanged to a matching
 * holder in package r0. Text(AnnotatedString), Scaffold, ModalBottomSheet and Surface instead call
 * the material3 composable inside composer.bridge. There, each position that defaults.has reports
 * swaps the passed argument for the library default, and r0 helpers turn untyped arguments into
 * colours, text units and slots.
 */
@file:Suppress("UNCHECKED_CAST", "ClassName", "FunctionName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.evbefen.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CardColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.FabPosition
import androidx.compose.material3.IconButtonColors

import androidx.compose.material3.LocalTextStyle

import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.SelectableChipElevation
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.Typography
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import r0.bridge
import r0.bridgeValue
import r0.click
import r0.asColor
import r0.has
import r0.or
import r0.slot
import r0.textOverflow
import r0.textUnit

// material3 1.3.1 under the generation-B names the team moved into this package (map/obfuscated.md §1.2,
// §1.6). The call shapes are those of the generation-A names in package r0, which the members reuse.

typealias b0_2 = ColorScheme
/**
 * These aliases only rename, so a value typed with either name can be passed where the other is
 * expected.
 */
typealias c4_2 = Typography
typealias J3_2 = TextFieldColors
typealias I2_2 = SelectableChipColors
typealias L2_2 = SelectableChipElevation
typealias S2_2 = SheetState
typealias A0_2 = ExposedDropdownMenuBoxScope

/** LocalColorScheme. */
object d0_2 {
    /**
     * Holds the same reference as r0.e0_2.a, read once when d0_2 is first initialised.
     */
    @JvmField val a = r0.e0_2.a
}

/** LocalTypography. */
object d4_2 {
    /**
     * Holds the same reference as r0.f4_2.a, read once on first use of d4_2.
     */
    @JvmField val a = r0.f4_2.a
}

/** Text: b = Text(String), c = Text(AnnotatedString); fontStyle, one of fontWeight/fontFamily and onTextLayout dropped. */
object V3_2 {
    /**
     * Passes every argument to r0.X3_2.b in the same order, both change masks and the defaults
     * bitmask included, so each position keeps its meaning there.
     */
    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Any?, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int,
        defaults: Int,
    ) = r0.X3_2.b(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )

    /**
     * The positions tested follow material3 Text's parameter order, with the modifier at 1 and
     * style at 17; fontStyle (4), fontFamily (6) and textDecoration (8) are always passed as null,
     * so the fontWeight argument is the only font choice that reaches Text.
     */
    @JvmStatic
    fun c(
        text: AnnotatedString, modifier: Modifier?, color: Any?, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        inlineContent: Any?, onTextLayout: Any?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = composer.bridge {
        // Example: if defaults.has(13) alone is true, maxLines becomes Int.MAX_VALUE whatever was
        // passed, and the other values are converted from the caller's arguments; inlineContent,
        // onTextLayout and style also fall back when null, style to LocalTextStyle.current.
        Text(
            text,
            modifier.or(defaults, 1),
            if (defaults.has(2)) Color.Unspecified else color.asColor(),
            if (defaults.has(3)) TextUnit.Unspecified else fontSize.textUnit(),
            null,
            if (defaults.has(5)) null else fontWeight,
            null,
            if (defaults.has(7)) TextUnit.Unspecified else letterSpacing.textUnit(),
            null,
            if (defaults.has(9)) null else textAlign,
            if (defaults.has(10)) TextUnit.Unspecified else lineHeight.textUnit(),
            if (defaults.has(11)) TextOverflow.Clip else textOverflow(overflow),
            if (defaults.has(12)) true else softWrap,
            if (defaults.has(13)) Int.MAX_VALUE else maxLines,
            if (defaults.has(14)) 1 else minLines,
            if (defaults.has(15) || inlineContent == null) mapOf() else inlineContent as Map<String, androidx.compose.foundation.text.InlineTextContent>,
            if (defaults.has(16) || onTextLayout == null) ({}) else r0.function1(onTextLayout).let { f -> { r: androidx.compose.ui.text.TextLayoutResult -> f.invoke(r) } },
            if (defaults.has(17) || style == null) LocalTextStyle.current else style,
        )
    }
}

/** Icon(ImageVector, contentDescription, modifier, tint). */
object V0_2 {
    /**
     * Forwards to r0.Y0_2.a unchanged; IconKt.icon below makes the same call but requires a
     * non-null image.
     */
    @JvmStatic
    fun a(image: ImageVector?, contentDescription: String?, modifier: Modifier?, tint: Any?, composer: Composer, changed: Int, defaults: Int) =
        r0.Y0_2.a(image, contentDescription, modifier, tint, composer, changed, defaults)
}

/** The merged ButtonKt/IconButtonKt/CardKt/DividerKt holder (generation-B name of r0.E2_2). */
object B2_2 {
    /**
     * b, c, f, g, i and k forward to the r0.E2_2 members of the same letter, with arguments in the
     * same order.
     */
    @JvmStatic
    fun b(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: Any?, border: Any?,
        contentPadding: Any?, content: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = r0.E2_2.b(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content, composer, changed, defaults)

    @JvmStatic
    fun c(
        modifier: Modifier?, shape: Shape?, colors: CardColors?, elevation: Any?, border: Any?, content: Any?, composer: Composer,
        changed: Int, defaults: Int,
    ) = r0.E2_2.c(modifier, shape, colors, elevation, border, content, composer, changed, defaults)

    @JvmStatic
    fun f(modifier: Modifier?, thickness: Float, color: Any?, composer: Composer, changed: Int, defaults: Int) =
        r0.E2_2.f(modifier, thickness, color, composer, changed, defaults)

    @JvmStatic
    fun g(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, colors: IconButtonColors?, content: Any?, composer: Composer,
        changed: Int, defaults: Int,
    ) = r0.E2_2.g(onClick, modifier, enabled, colors, content, composer, changed, defaults)

    /**
     * Same as b without the contentPadding parameter.
     */
    @JvmStatic
    fun i(
        onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: Any?, border: Any?,
        content: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = r0.E2_2.i(onClick, modifier, enabled, shape, colors, elevation, border, content, composer, changed, defaults)

    /** OutlinedButton as source-form code calls it. */
    @Composable
    fun i(onClick: () -> Unit, shape: Shape, content: @Composable RowScope.() -> Unit) =
        OutlinedButton(onClick, shape = shape, content = content)

    /**
     * Builds CardColors from a container colour alone, through r0.E2_2.k.
     */
    @JvmStatic
    fun k(containerColor: Any?, composer: Composer): CardColors = r0.E2_2.k(containerColor, composer)

}

/** ButtonDefaults colors: b = filledTonalButtonColors(container, content), h = textButtonColors(content). */
object C_2 {
    /**
     * Both forward to the r0.C_2 members of the same letter with the composer passed through.
     */
    @JvmStatic fun b(containerColor: Any?, contentColor: Any?, composer: Composer): ButtonColors = r0.C_2.b(containerColor, contentColor, composer)
    @JvmStatic fun h(contentColor: Any?, composer: Composer): ButtonColors = r0.C_2.h(contentColor, composer)
}

/**
 * Scaffold(modifier, topBar, bottomBar, snackbarHost, floatingActionButton, floatingActionButtonPosition, containerColor,
 * contentColor, contentWindowInsets, content).
 */
object G2_2 {
    /**
     * The modifier is checked at position 0 because it is Scaffold's first parameter; topBar
     * through contentWindowInsets follow at positions 1 to 8.
     */
    @JvmStatic
    fun a(
        modifier: Modifier?, topBar: Any?, bottomBar: Any?, snackbarHost: Any?, floatingActionButton: Any?, fabPosition: Int,
        containerColor: Any?, contentColor: Any?, contentWindowInsets: WindowInsets?, content: Any?, composer: Composer,
        changed: Int, defaults: Int,
    ) = composer.bridge {
        // Computed first because contentColorFor below needs it: with positions 6 and 7 both
        // defaulted, the content colour is the one matching the theme background.
        val container = if (defaults.has(6)) androidx.compose.material3.MaterialTheme.colorScheme.background else containerColor.asColor()
        // Slots 1 to 4 default to empty lambdas; when not defaulted, slot must yield a non-null
        // lambda or the !! throws. fabPosition maps 0 to Start, 1 to Center, 3 to EndOverlay and
        // every other value, including the default 2, to End.
        Scaffold(
            modifier.or(defaults, 0),
            if (defaults.has(1)) ({}) else slot(topBar)!!,
            if (defaults.has(2)) ({}) else slot(bottomBar)!!,
            if (defaults.has(3)) ({}) else slot(snackbarHost)!!,
            if (defaults.has(4)) ({}) else slot(floatingActionButton)!!,
            when (if (defaults.has(5)) 2 else fabPosition) { 0 -> FabPosition.Start; 1 -> FabPosition.Center; 3 -> FabPosition.EndOverlay; else -> FabPosition.End },
            container,
            if (defaults.has(7)) contentColorFor(container) else contentColor.asColor(),
            if (defaults.has(8) || contentWindowInsets == null) ScaffoldDefaults.contentWindowInsets else contentWindowInsets,
        ) { padding -> r0.invokeSlot(content, padding, currentComposer) }
    }
}

/** ModalBottomSheet: f = rememberModalBottomSheetState(skipPartiallyExpanded = true), a = ModalBottomSheet. */
object N1_2 {
    /**
     * Always remembers a sheet state that skips the half-expanded step; changed and defaults are
     * not read.
     */
    @JvmStatic
    fun f(composer: Composer, changed: Int, defaults: Int): Any =
        composer.bridgeValue { rememberModalBottomSheetState(skipPartiallyExpanded = true) }

    @JvmStatic
    fun a(
        onDismissRequest: Any?, modifier: Modifier?, sheetState: Any?, sheetMaxWidth: Float, shape: Shape?,
        containerColor: Any?, contentColor: Any?, tonalElevation: Float, scrimColor: Any?, dragHandle: Any?,
        contentWindowInsets: Any?, properties: Any?, content: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = composer.bridge {
        // Computed before the call so that the defaulted content colour at position 6 can derive
        // from it.
        val container = if (defaults.has(5)) BottomSheetDefaults.ContainerColor else containerColor.asColor()
        // The modifier sits at position 1 because onDismissRequest is first. A null sheetState
        // falls back to a fresh state that, unlike f's, keeps the partially expanded step.
        // properties is used only when it is a ModalBottomSheetProperties. Example: sheetMaxWidth
        // 640f with position 3 not defaulted becomes Dp(640f).
        ModalBottomSheet(
            click(onDismissRequest),
            modifier.or(defaults, 1),
            sheetState as SheetState? ?: rememberModalBottomSheetState(),
            if (defaults.has(3)) BottomSheetDefaults.SheetMaxWidth else Dp(sheetMaxWidth),
            if (defaults.has(4) || shape == null) BottomSheetDefaults.ExpandedShape else shape,
            container,
            if (defaults.has(6)) contentColorFor(container) else contentColor.asColor(),
            if (defaults.has(7)) BottomSheetDefaults.Elevation else Dp(tonalElevation),
            if (defaults.has(8)) BottomSheetDefaults.ScrimColor else scrimColor.asColor(),
            if (defaults.has(9)) ({ BottomSheetDefaults.DragHandle() }) else slot(dragHandle),
            if (defaults.has(10) || contentWindowInsets == null) ({ BottomSheetDefaults.windowInsets }) else u0.fn(contentWindowInsets),
            if (defaults.has(11) || properties !is ModalBottomSheetProperties) ModalBottomSheetDefaults.properties else properties,
            content = r0.columnSlot(content),
        )
    }
}

/** OutlinedTextField as r0.o2_2.a. */
object l2_2 {
    /**
     * Forwards every argument, both change masks and the defaults bitmask to r0.o2_2.a in order.
     */
    @JvmStatic
    fun a(
        value: String, onValueChange: Any?, modifier: Modifier?, enabled: Boolean, readOnly: Boolean, textStyle: TextStyle?,
        label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, supportingText: Any?, isError: Boolean,
        visualTransformation: VisualTransformation?, keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?,
        singleLine: Boolean, maxLines: Int, minLines: Int, shape: Shape?, colors: TextFieldColors?, composer: Composer,
        changed: Int, changed1: Int, defaults: Int,
    ) = r0.o2_2.a(
        value, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon, trailingIcon, supportingText,
        isError, visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, shape, colors, composer,
        changed, changed1, defaults,
    )
}

// Readable names some files give these here (their call shapes decide): Palette = ColorScheme,
// IconKt.icon = Icon, TextComposable.text = Text.

typealias Palette = ColorScheme

/**
 * Same call as V0_2.a under a readable name, with a non-null image.
 */
object IconKt {
    @JvmStatic
    fun icon(image: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Any?, composer: Composer, changed: Int, defaults: Int) =
        r0.Y0_2.a(image, contentDescription, modifier, tint, composer, changed, defaults)
}

/**
 * Same forward as V3_2.b under a readable name.
 */
object TextComposable {
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Any?, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int,
        defaults: Int,
    ) = r0.X3_2.b(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}

/**
 * Surface(modifier, shape) { content } in compiled form: the theme's surface colour, the shape given
 * (theme.ThemeValues.DEFAULT is RectangleShape, Surface's own default).
 */
object SurfaceKt {
    /**
     * A null modifier or shape becomes Modifier or RectangleShape. Colours come from Surface's own
     * defaults, and the content is invoked with change mask 0.
     */
    @JvmStatic
    fun surface(content: Any?, modifier: Modifier?, shape: Shape?, composer: Composer, changed: Int) = composer.bridge {
        androidx.compose.material3.Surface(
            modifier ?: Modifier, shape ?: androidx.compose.ui.graphics.RectangleShape,
            content = { u0.fn<Function2<Composer, Int, Unit>>(content).invoke(currentComposer, 0) },
        )
    }
}

/**
 * A3_2.d(content, composer, changed): its only call (ui.CardContentLambda's last sheet style) hands
 * it a content lambda and nothing else; the library member is not identified, so the content is
 * shown as given.
 */
object A3_2 {
    /**
     * Unlike SurfaceKt, no bridge call wraps this; the content lambda receives the caller's
     * composer and change mask unchanged.
     */
    @JvmStatic
    fun d(content: Any?, composer: Composer, changed: Int) =
        u0.fn<Function2<Composer, Int, Unit>>(content).invoke(composer, changed)
}
