/*
 * Draws one small piece of Compose UI per kind, and for kinds 28 and up records an offset instead.
 * Kinds 0–27 take the first argument as a Composer and the second as changed flags, then emit an
 * icon button, an icon, a divider, a switch indicator or a card. The buttons remember a
 * StateCallback or UiCallbackLambda built from state. The icons pick their image or tint from a
 * Boolean in state. Kinds 7, 11, 13 and 21 nest a ContentLambda over the same state with kind 6,
 * 10, 12 or 20 as their content. The value in state must have the type each kind casts it to: a
 * Boolean for the icon kinds, or a BinaryThunk for kinds 20 and 22.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.passwords

import androidx.compose.foundation.layout.c_2
import app.evbefen.recovery.ButtonIcons
import app.actions.SecondaryButtonIcons
import app.fields.FieldSingletons
import app.evbefen.ui.AppColors
import app.evbefen.ui.AppIcons
import app.evbefen.ui.Dimens
import app.evbefen.ui.IconSet
import app.evbefen.ui.TextStyles
import app.evbefen.ui.UiCallbackLambda
import screens.CardKt
import core.Unit
import functions.BackAction
import functions.BinaryThunk
import geometry.Coordinates
import graphics.ColorUtils
import graphics.ColorValue
import icons.IconDisabled
import icons.IconEnabled
import icons.IconOff
import icons.IconOn
import icons.IconPlaceholder
import kotlin.jvm.internal.Lambda
import lambdas.ComposeLambdaKt
import app.evbefen.ui2.ButtonKt
import app.evbefen.ui2.ColorKt
import app.evbefen.ui2.Divider
import app.evbefen.ui2.IconKt
import app.evbefen.ui2.Palette
import material.PaletteKt
import app.evbefen.ui2.Switch
import modifier.ModifierCompanion
import platform.PlatformLocals
import platform.SemanticsBlocks
import runtime.ComposeMutableState
import runtime.Composer
import runtime.ComposerCompanion
import runtime.*
import semantics.SemanticsKt

// Composable content lambdas over one shared state; kind selects which content is drawn.
class ContentLambda(
    @JvmField val state: ComposeMutableState<Any?>,
    @JvmField val kind: Int,
) : Lambda<Any?>(2), BinaryThunk {

    /**
     * Every branch returns Unit. A ClassCastException is thrown if o, o1 or state.value does not
     * have the type the selected kind casts it to, and a null Boolean state counts as a mismatch.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val modifier = ModifierCompanion.INSTANCE
        val empty = ComposerCompanion.EMPTY
        val unit = Unit.INSTANCE
        // The callbacks and nested lambdas created below all receive this same state instance, so
        // they share one value.
        val state = state
        // Any kind not listed, including a negative one, falls to the else branch, which behaves
        // like kind 28.
        when (kind) {
            0 -> {
                val composer = o as Composer
                // When the masked flags equal 2 and the composer allows skipping, the inputs count
                // as unchanged, so the whole group is skipped and the previous output stays in
                // place.
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The remember logic sits in its own replace group with a fixed key, so its
                    // slot stays lined up across recompositions.
                    composer.startReplaceGroup(-93273675)
                    // changed(state) is true when this state instance differs from the one
                    // recorded in the last composition.
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    // The callback is rebuilt when state changes or when the slot holds EMPTY. On
                    // first composition the slot is EMPTY, so a StateCallback is created and
                    // stored, and later passes with the same state reuse it, which gives the
                    // button a stable onClick.
                    if (changed || remembered === empty) {
                        // The callback is built from the same state instance that this lambda
                        // reads.
                        remembered = StateCallback(state, 2)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    // The group must be closed before the button is emitted, so the button's own
                    // groups are not nested inside the remember group.
                    composer.endGroup(false)
                    // The button content is a prebuilt singleton, so only onClick depends on
                    // state.
                    ButtonKt.filledIconButton(onClick, null, false, null, null, null, ListSingletons.buttonContent, composer, 805306368, 510)
                }
            }
            // Shows IconEnabled when state is true and IconDisabled when it is false, tinted with
            // the palette's primary colour read from LocalPalette.
            1 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The palette is read through composer.consume, so a change to LocalPalette
                    // recomposes this icon.
                    IconKt.icon(
                        if (state.value as Boolean) IconEnabled.vector() else IconDisabled.vector(), null,
                        c_2.k(modifier, 14), (composer.consume(PaletteKt.LocalPalette) as Palette).primary, composer, 432,
                        0
                    )
                }
            }
            // Tints a fixed placeholder icon primary when state is true, and otherwise onSurface
            // at 0.38 alpha.
            2 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = IconPlaceholder.vector()
                    val tint: androidx.compose.ui.graphics.Color
                    if (state.value as Boolean) {
                        // Each branch uses its own group key, so the composer treats the two tint
                        // paths as distinct structures when the flag flips.
                        composer.startReplaceGroup(-1193381285)
                        tint = (composer.consume(PaletteKt.LocalPalette) as Palette).primary
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(-1193381174)
                        // For example, with state false the tint is the palette's onSurface colour
                        // copied with alpha 0.38.
                        tint = ColorUtils.copyWithAlpha((composer.consume(PaletteKt.LocalPalette) as Palette).onSurface, 0.38f)
                        composer.endGroup(false)
                    }
                    IconKt.icon(icon, null, null, tint, composer, 48, 4)
                }
            }
            // Same remember-and-button pattern as kind 0, but with a StateCallback built with 5
            // and ItemSingletons content.
            3 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1567134132)
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = StateCallback(state, 5)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    composer.endGroup(false)
                    ButtonKt.filledIconButton(onClick, null, false, null, null, null, ItemSingletons.buttonContent, composer, 805306368, 510)
                }
            }
            // Same pattern with a StateCallback built with 9 and ButtonIcons content.
            4 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-595939615)
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = StateCallback(state, 9)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    composer.endGroup(false)
                    ButtonKt.filledIconButton(onClick, null, false, null, null, null, ButtonIcons.buttonContent, composer, 805306368, 510)
                }
            }
            // Same pattern with a StateCallback built with 10 and SecondaryButtonIcons content.
            5 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-181431803)
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = StateCallback(state, 10)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    composer.endGroup(false)
                    ButtonKt.filledIconButton(onClick, null, false, null, null, null, SecondaryButtonIcons.buttonContent, composer, 805306368, 510)
                }
            }
            // Serves as the icon content of kind 7. It picks the enabled or disabled icon from
            // state and passes 0L as the colour argument.
            6 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    IconKt.icon(
                        if (state.value as Boolean) IconEnabled.vector() else IconDisabled.vector(), null,
                        c_2.k(modifier, 20), 0L, composer, 432, 8
                    )
                }
            }
            // Plain icon button whose content is kind 6 over the same state, so the icon follows
            // the same Boolean the click callback was built with.
            7 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1702784550)
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = StateCallback(state, 13)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    composer.endGroup(false)
                    // The nested content is wrapped with a fixed key, and the wrapper captures
                    // this state rather than copying its value.
                    ButtonKt.iconButton(onClick, null, false, null, ComposeLambdaKt.composableLambda(1987654830, ContentLambda(state, 6), composer), composer, 196608, 30)
                }
            }
            // Same remember-and-button pattern with a StateCallback built with 16 and AppIcons
            // content.
            8 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(446967234)
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = StateCallback(state, 16)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    composer.endGroup(false)
                    ButtonKt.filledIconButton(onClick, null, false, null, null, null, AppIcons.buttonContent, composer, 805306368, 510)
                }
            }
            // Same pattern with a StateCallback built with 22 and AppColors content.
            9 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(532421703)
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = StateCallback(state, 22)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    composer.endGroup(false)
                    ButtonKt.filledIconButton(onClick, null, false, null, null, null, AppColors.buttonContent, composer, 805306368, 510)
                }
            }
            // Serves as the icon content of kind 11, with the same enabled/disabled choice as kind
            // 6.
            10 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    IconKt.icon(
                        if (state.value as Boolean) IconEnabled.vector() else IconDisabled.vector(), null,
                        c_2.k(modifier, 20), 0L, composer, 432, 8
                    )
                }
            }
            // Icon button whose content is kind 10 over the same state, with a StateCallback built
            // with 25.
            11 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1303418255)
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = StateCallback(state, 25)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    composer.endGroup(false)
                    ButtonKt.iconButton(onClick, null, false, null, ComposeLambdaKt.composableLambda(1580761640, ContentLambda(state, 10), composer), composer, 196608, 30)
                }
            }
            // Serves as the icon content of kind 13.
            12 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    IconKt.icon(
                        if (state.value as Boolean) IconEnabled.vector() else IconDisabled.vector(), null,
                        c_2.k(modifier, 20), 0L, composer, 432, 8
                    )
                }
            }
            // Icon button whose content is kind 12 over the same state, with a StateCallback built
            // with 26.
            13 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1097276288)
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = StateCallback(state, 26)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    composer.endGroup(false)
                    ButtonKt.iconButton(onClick, null, false, null, ComposeLambdaKt.composableLambda(2009973867, ContentLambda(state, 12), composer), composer, 196608, 30)
                }
            }
            // Icon button with a StateCallback built with 27. Its content is the fixed TextStyles
            // composable, so only the click callback depends on state.
            14 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1097280772)
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = StateCallback(state, 27)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    composer.endGroup(false)
                    ButtonKt.iconButton(onClick, null, false, null, TextStyles.buttonContent, composer, 196608, 30)
                }
            }
            // Draws a divider when state is true and a placeholder icon when it is false. Each
            // branch has its own group key, so switching between them replaces the content.
            15 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (state.value as Boolean) {
                    composer.startReplaceGroup(-1102883997)
                    Divider.divider(c_2.k(modifier, 20), 0L, 2, 0L, 0, composer, 390, 26)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-1102883857)
                    IconKt.icon(IconPlaceholder.vector(), null, null, 0L, composer, 48, 12)
                    composer.endGroup(false)
                }
            }
            // Draws the Switch indicator with state's Boolean as its first argument.
            16 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Switch.INSTANCE.indicator(state.value as Boolean, null, composer, 0)
                }
            }
            // Same remember-and-button pattern, but the remembered callback is a UiCallbackLambda
            // built with 7, and the content is IconSet's first button content.
            17 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(404861866)
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = UiCallbackLambda(state, 7)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    composer.endGroup(false)
                    ButtonKt.filledIconButton(onClick, null, false, null, null, null, IconSet.firstButtonContent, composer, 805306368, 510)
                }
            }
            // Same pattern with a UiCallbackLambda built with 9 and IconSet's second button
            // content.
            18 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(404863094)
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = UiCallbackLambda(state, 9)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    composer.endGroup(false)
                    ButtonKt.filledIconButton(onClick, null, false, null, null, null, IconSet.secondButtonContent, composer, 805306368, 510)
                }
            }
            // Picks the enabled or disabled icon from state, with no modifier and no explicit
            // colour.
            19 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val size = Dimens.standard
                    IconKt.icon(
                        if (state.value as Boolean) IconEnabled.vector() else IconDisabled.vector(), null, null, 0L, composer, 48,
                        12
                    )
                }
            }
            // Here state holds a composable BinaryThunk. This kind invokes it with the composer
            // and 0 flags, and its skip check masks with 3 instead of 0xb.
            20 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (state.value as BinaryThunk).invoke(composer, 0)
                }
            }
            // Wraps kind 20 in a card. The card modifier carries default semantics properties, and
            // the card content draws the thunk held in state.
            21 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // rememberComposableLambda keeps one wrapper per key across recompositions.
                    // The wrapped ContentLambda reads state on each call, so the thunk it draws
                    // stays current.
                    CardKt.card(
                        SemanticsKt.semantics(modifier, false, SemanticsBlocks.defaultProperties),
                        ComposeLambdaKt.rememberComposableLambda(-533674951, ContentLambda(state, 20), composer),
                        composer,
                        48
                    )
                }
            }
            // Invokes the thunk in state directly, without a surrounding card.
            22 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val local = PlatformLocals.current
                    (state.value as BinaryThunk).invoke(composer, 0)
                }
            }
            // Same remember-and-button pattern with a UiCallbackLambda built with 11 and
            // FieldSingletons' first button content.
            23 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-184276275)
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = UiCallbackLambda(state, 11)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    composer.endGroup(false)
                    ButtonKt.filledIconButton(onClick, null, false, null, null, null, FieldSingletons.firstButtonContent, composer, 805306368, 510)
                }
            }
            // Same tint rule as kind 2: primary when state is true, and onSurface at 0.38 alpha
            // otherwise, each in its own keyed group.
            24 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = IconPlaceholder.vector()
                    val tint: androidx.compose.ui.graphics.Color
                    if (state.value as Boolean) {
                        composer.startReplaceGroup(873418227)
                        tint = (composer.consume(PaletteKt.LocalPalette) as Palette).primary
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(873418338)
                        tint = ColorUtils.copyWithAlpha((composer.consume(PaletteKt.LocalPalette) as Palette).onSurface, 0.38f)
                        composer.endGroup(false)
                    }
                    IconKt.icon(icon, null, null, tint, composer, 48, 4)
                }
            }
            // Picks the enabled or disabled icon from state and tints it primary, as kind 1 does,
            // but with 20 instead of 14 in the modifier call.
            25 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = if (state.value as Boolean) IconEnabled.vector() else IconDisabled.vector()
                    val tint = (composer.consume(PaletteKt.LocalPalette) as Palette).primary
                    IconKt.icon(icon, null, c_2.k(modifier, 20), tint, composer, 432, 0)
                }
            }
            // Same remember-and-button pattern with a UiCallbackLambda built with 16 and
            // FieldSingletons' second button content.
            26 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-184277336)
                    val changed = composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = UiCallbackLambda(state, 16)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as BackAction
                    composer.endGroup(false)
                    ButtonKt.filledIconButton(onClick, null, false, null, null, null, FieldSingletons.secondButtonContent, composer, 805306368, 510)
                }
            }
            // Shows IconOn when state is true and IconOff otherwise, tinted with the palette's
            // onPrimary colour.
            27 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    IconKt.icon(
                        if (state.value as Boolean) IconOn.vector() else IconOff.vector(), null, null,
                        (composer.consume(PaletteKt.LocalPalette) as Palette).onPrimary, composer, 48, 4
                    )
                }
            }
            // This kind is not composable. It takes two Coordinates, computes offsetBetween from
            // the first to the second, and stores the result in state wrapped as a ColorValue. Any
            // lambda reading this state must then expect a ColorValue, not a Boolean.
            28 -> {
                val c = ColorKt.offsetBetween(o as Coordinates, o1 as Coordinates)
                state.value = ColorValue(c)
            }
            else -> {
                val c = ColorKt.offsetBetween(o as Coordinates, o1 as Coordinates)
                state.value = ColorValue(c)
            }
        }
        // invoke is called through the generic two-argument function interface, so it returns the
        // Unit singleton.
        return unit
    }
}
