/*
 * Draws small pieces of Compose UI chosen by kind, each driven by the single Boolean isNew. The
 * pieces are the "New"/"Edit" titles for passwords and notes, icons whose image or tint follows
 * the flag, a checkbox, and a surface around a FlagLambda. The two-Int-argument constructor always
 * sets kind 6. The three-argument constructor keeps the kind it is given. Kind 4 builds a
 * left-chevron vector on its first use and stores it in ChevronLeftHolder.cached for all later
 * calls. All kinds except 6 skip when the composer reports unchanged input.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.passwords

import androidx.compose.foundation.layout.c_2
import app.evbefen.ui.FlagLambda
import screens.CheckboxKt
import core.Unit
import functions.BinaryThunk
import graphics.ColorUtils
import graphics.SolidColorBrush
import icons.ChevronLeftHolder
import icons.IconDisabled
import icons.IconEnabled
import icons.IconHolder
import kotlin.jvm.internal.Lambda
import lambdas.ComposeLambdaKt
import app.evbefen.ui2.IconKt
import app.evbefen.ui2.Palette
import material.PaletteKt
import app.evbefen.ui2.SurfaceKt
import app.evbefen.ui2.TextComposable
import modifier.ModifierCompanion
import runtime.ChangedFlags
import runtime.Composer
import runtime.*
import strings.StringGroups
import theme.ThemeValues
import vector.LineTo
import vector.MoveTo
import vector.PathNodes
import vector.RelativeLineTo
import vector.VectorBuilder
import vector.VectorDefaults

// Composable content lambdas that depend on one flag; kind selects which content is drawn.
class FormLambda : Lambda<Any?>, BinaryThunk {
    /**
     * Selects the branch in invoke. Values 0–7 have their own branches, and any other value draws
     * the note title.
     */
    @JvmField
    val kind: Int

    /**
     * Fixed at construction. Every branch reads it to choose its text, icon, tint or checkbox
     * input.
     */
    @JvmField
    val isNew: Boolean

    // The given kind is ignored; this constructor always selects the checkbox content.
    constructor(unusedKind: Int, isNew: Boolean) : super(2) {
        this.kind = 6
        this.isNew = isNew
    }

    /**
     * Unlike the other constructor, this one stores kind unchanged. Its argument order differs
     * from the two-argument constructor, which lets callers choose either one.
     */
    constructor(isNew: Boolean, kind: Int, marker: Byte) : super(2) {
        this.kind = kind
        this.isNew = isNew
    }

    /**
     * o must be a Composer and o1 a Number of changed flags, otherwise the casts throw. Every kind
     * returns Unit.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val modifier = ModifierCompanion.INSTANCE
        val unit = Unit.INSTANCE
        val isNew = isNew
        when (kind) {
            0 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = if (isNew) IconEnabled.vector() else IconDisabled.vector()
                    val tint = (composer.consume(PaletteKt.LocalPalette) as Palette).primary
                    IconKt.icon(icon, null, c_2.k(modifier, 20), tint, composer, 432, 0)
                }
            }
            1 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each title is paired with its own key for StringGroups.groupText. For
                    // example, isNew true gives key 680259421 with "New Password", and false gives
                    // 680259444 with "Edit Password".
                    val key: Int
                    val title: String
                    if (isNew) {
                        key = 680259421
                        title = "New Password"
                    } else {
                        key = 680259444
                        title = "Edit Password"
                    }
                    // Only the text comes from the grouped string. The remaining arguments are
                    // left at zero or null values.
                    TextComposable.text(
                        StringGroups.groupText(composer, key, title, composer, false), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 131070
                    )
                }
            }
            // Same as kind 0: the enabled or disabled icon chosen by isNew, tinted primary.
            2 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = if (isNew) IconEnabled.vector() else IconDisabled.vector()
                    val tint = (composer.consume(PaletteKt.LocalPalette) as Palette).primary
                    IconKt.icon(icon, null, c_2.k(modifier, 20), tint, composer, 432, 0)
                }
            }
            // Like kind 0, but with 16 instead of 20 in the modifier call.
            3 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    IconKt.icon(
                        if (isNew) IconEnabled.vector() else IconDisabled.vector(), null, c_2.k(modifier, 16),
                        (composer.consume(PaletteKt.LocalPalette) as Palette).primary, composer, 432, 0
                    )
                }
            }
            4 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds the chevron vector once and caches it.
                    var chevron = ChevronLeftHolder.cached
                    // On the first call the cache is null, so the path is built and stored. Later
                    // calls find the cached vector and skip the builder.
                    if (chevron == null) {
                        // Builds the vector in a 24 by 24 viewport.
                        val builder = VectorBuilder("Filled.ChevronLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = VectorDefaults.fillType
                        val fill = SolidColorBrush(ColorUtils.defaultColor)
                        val nodes = ArrayList<Any?>(32)
                        // Traced through the nodes, the path runs (15.41,7.41) to (14,6), to
                        // (8,12), to (14,18), to (15.41,16.59), to (10.83,12), and then closes.
                        // This outlines a left-pointing chevron.
                        nodes.add(MoveTo(15.41f, 7.41f))
                        nodes.add(LineTo(14.0f, 6.0f))
                        nodes.add(RelativeLineTo(-6.0f, 6.0f))
                        nodes.add(RelativeLineTo(6.0f, 6.0f))
                        nodes.add(RelativeLineTo(1.41f, -1.41f))
                        nodes.add(LineTo(10.83f, 12.0f))
                        nodes.add(PathNodes.CLOSE)
                        // The node list is added as one path with a solid fill in ColorUtils'
                        // default colour.
                        VectorBuilder.addPath(builder, nodes, 0, fill, 14336)
                        chevron = builder.build()
                        ChevronLeftHolder.cached = chevron
                    }
                    val tint: androidx.compose.ui.graphics.Color
                    // With isNew true the tint is full onSurface, and otherwise onSurface at 0.3
                    // alpha. Each branch has its own group key, so the composer can tell the two
                    // paths apart.
                    if (isNew) {
                        composer.startReplaceGroup(519222113)
                        tint = (composer.consume(PaletteKt.LocalPalette) as Palette).onSurface
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(519222184)
                        tint = ColorUtils.copyWithAlpha((composer.consume(PaletteKt.LocalPalette) as Palette).onSurface, 0.3f)
                        composer.endGroup(false)
                    }
                    IconKt.icon(chevron, null, null, tint, composer, 48, 4)
                }
            }
            // Same tint rule as kind 4, but applied to the icon from IconHolder.
            5 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = IconHolder.vector()
                    val tint: androidx.compose.ui.graphics.Color
                    if (isNew) {
                        composer.startReplaceGroup(519223151)
                        tint = (composer.consume(PaletteKt.LocalPalette) as Palette).onSurface
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(519223222)
                        tint = ColorUtils.copyWithAlpha((composer.consume(PaletteKt.LocalPalette) as Palette).onSurface, 0.3f)
                        composer.endGroup(false)
                    }
                    IconKt.icon(icon, null, null, tint, composer, 48, 4)
                }
            }
            // Has no skip check, so the checkbox is composed on every call. isNew is passed to it,
            // along with flags produced by ChangedFlags.update(7).
            6 -> {
                val composer = o as Composer
                (o1 as Number).toInt()
                CheckboxKt.checkbox(isNew, composer, ChangedFlags.update(7))
            }
            // Draws a surface with ThemeValues.DEFAULT. Its content is a FlagLambda built with 5
            // and the same isNew, wrapped under a fixed key.
            7 -> {
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    SurfaceKt.surface(ComposeLambdaKt.composableLambda(1879010976, FlagLambda(5, isNew), composer), null, ThemeValues.DEFAULT, composer, 390)
                }
            }
            else -> {
                // Any kind other than 0–7 draws the note title. Each title has its own key:
                // 1630864914 for "New Note" and 1630864933 for "Edit Note".
                val composer = o as Composer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val key: Int
                    val title: String
                    if (isNew) {
                        key = 1630864914
                        title = "New Note"
                    } else {
                        key = 1630864933
                        title = "Edit Note"
                    }
                    TextComposable.text(
                        StringGroups.groupText(composer, key, title, composer, false), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 131070
                    )
                }
            }
        }
        // Every branch, including kind 6, ends here and returns Unit.
        return unit
    }
}
