/*
 * Draws the inner content of the password screens' buttons and a notice card straight into the
 * given Composer. Each shared instance in the companion is fixed to one index. The scope and
 * changed arguments are accepted but not read. Labels either go through
 * NavHelpers.paddedLabelSized with an 8 padding, next to an icon, or through
 * StringResources.localized for plain text buttons. The card variant reads colors and typography
 * from composition locals, so it follows whatever theme is active.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.evbefen.ui

import app.evbefen.screens.NavHelpers
import app.layout.Alignment
import app.layout.FormArrangements
import app.layout.Modifier
import app.layout.Row
import r0.AppColors
import r0.AppTypography
import r0.ButtonHost
import app.material.LocalTypography
import r0.Text
import r0.ThemeKey
import app.icons.EditIcon
import app.icons.ReplaceIcons
import app.icons.TagIcon
import app.runtime.Composer
import url.StringResources
import app.units.TextUnitFactory
import app.functions.ComposableContentFunction

/**
 * Button and card contents used by the password screens; [index] selects which one is drawn.
 */
class PasswordDialogButtons(private val index: Int) : ComposableContentFunction {
    /**
     * All drawing happens as a side effect on composer, and nothing is returned.
     */
    override fun invoke(
        scope: Any,
        composer: Composer,
        changed: Int
    ) {
        when (index) {
            0 -> {
                // Here the icon gets 0L for its color, while the card in case 2 tints its icon
                // with the theme's iconColor.
                ButtonHost.icon(app.icons.EditIcon.vector(), null, null, 0L, composer, 48, 12)
                Text(
                    text = NavHelpers.paddedLabelSized(Modifier, 8, composer, "Edit Password", composer),
                    size = TextUnitFactory.sp(16),
                    composer = composer
                )
            }
            // Cases 1, 3, 4 and 5 differ only in the localized string they show. Cases 1 and 4
            // both show Cancel and are therefore identical on screen.
            1 -> Text(StringResources.localized("Cancel", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            2 -> {
                val modifier = androidx.compose.foundation.layout.b_2.i(Modifier, 12)
                // Centres the icon and the multi-word message on one vertical line inside the row.
                val alignment = Alignment.centerVertically
                // The row lambda gets its own composer and reads the theme colors and body style
                // from it through consume, not from the outer scope.
                Row(
                    modifier,
                    content = { scope, composer, rowChanged ->
                        ButtonHost.icon(ReplaceIcons.vector(), null, null, (composer.consume(ThemeKey.localColors) as AppColors).iconColor, composer, 48, 4)
                        Text(
                            text = NavHelpers.paddedLabelSized(
                                Modifier,
                                8,
                                composer,
                                "This password was updated on another device. Please reload.",
                                composer
                            ),
                            color = (composer.consume(ThemeKey.localColors) as AppColors).textColor,
                            style = (composer.consume(LocalTypography.localTypography) as AppTypography).bodyStyle,
                            composer = composer
                        )
                    },
                    horizontalArrangement = FormArrangements.start,
                    verticalAlignment = alignment,
                    composer = composer,
                    changed = 48
                )
            }
            3 -> Text(StringResources.localized("Discard", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            4 -> Text(StringResources.localized("Cancel", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            5 -> Text(StringResources.localized("Clear Filter", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            else -> {
                // The default branch handles index 6 (addPasswordButton) and any out-of-range
                // value.
                ButtonHost.icon(TagIcon.vector(), null, androidx.compose.foundation.layout.c_2.k(Modifier, 20), 0L, composer, 432, 8)
                Text(
                    text = NavHelpers.paddedLabelSized(Modifier, 8, composer, "Add Password", composer),
                    composer = composer
                )
            }
        }
    }

    companion object {
        /**
         * There is one shared instance per index from 0 to 6, and each name matches the branch its
         * index selects.
         */
        val editPasswordButton = PasswordDialogButtons(0)
        val cancelEditButton = PasswordDialogButtons(1)
        val passwordUpdatedCard = PasswordDialogButtons(2)
        val discardButton = PasswordDialogButtons(3)
        val cancelButton = PasswordDialogButtons(4)
        val clearFilterButton = PasswordDialogButtons(5)
        val addPasswordButton = PasswordDialogButtons(6)
    }
}
