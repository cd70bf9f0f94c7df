/*
 * Provides twenty-one fixed composable pieces for 2FA code screens and dialogs: titles, warnings,
 * field labels and icons. Each piece is chosen by an index from 0 to 20 and exposed as a companion
 * instance. Each call returns early when the composer can skip the group; otherwise it renders the
 * one piece for its index. Texts go through StringResources, except the otpauth hint. Tinted icons
 * read their colour from the AppColors provided under ThemeKey.colors at composition time.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.evbefen.ui4

import androidx.compose.foundation.layout.c_2
import graphics.ColorDefaults
import icons.EditIcon
import icons.GoogleIcon
import icons.LinkIcon
import icons.PhotosIcon
import icons.QrIcon
import icons.ReplaceIcons
import icons.SearchIcon
import icons.SettingsIcon
import icons.TitleIcon
import r0.AppColors
import r0.ButtonHost
import r0.Text
import r0.ThemeKey
import modifier.Modifier
import runtime.UiComposer
import runtime.*
import icons.*
import url.StringResources

/**
 * index never changes after construction. Values of 20 and up, and negative values, all fall into
 * the edit icon branch.
 */
class TwoFactorScreenContent(private val index: Int) : Function2<UiComposer, Int, Unit> {
    override fun invoke(
        composer: UiComposer,
        changed: Int,
    ) {
        // Nothing changed since the last composition: skip this group.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            // The early return keeps the index dispatch below at top level instead of nesting it
            // in an else.
            return
        }
        // The text cases differ only in their string, and all pass the same trailing arguments
        // ending in 131070.
        when (index) {
            0 -> Text(StringResources.get("Edit 2FA Code", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            // Cases 1 and 4 both draw ReplaceIcons with identical arguments, so editBackIcon and
            // deleteIcon look alike.
            1 -> ButtonHost.Icon(ReplaceIcons.INSTANCE(), null, null, 0L, composer, 48, 12)
            2 -> Text(StringResources.get("Delete 2FA Code", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            3 -> Text(StringResources.get("Are you sure you want to delete this 2FA code? You can find it in trash.", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            4 -> ButtonHost.Icon(ReplaceIcons.INSTANCE(), null, null, 0L, composer, 48, 12)
            5 -> Text(StringResources.get("Discard Changes?", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            6 -> Text(StringResources.get("You have unsaved changes. Are you sure you want to discard them?", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            // The plain icons in cases 1, 4, 7 and 15 pass null for the modifier and 0L for the
            // tint. This sets them apart from the sized icons in cases 12, 13 and the default.
            7 -> ButtonHost.Icon(LinkIcon.INSTANCE(), null, null, 0L, composer, 48, 12)
            8 -> Text(StringResources.get("Account name", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            9 -> Text(StringResources.get("Service provider", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            10 -> Text(StringResources.get("Enter notes", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            11 -> Text(StringResources.get("URL", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            12 -> {
                val icon = TitleIcon.INSTANCE()
                // The primary colour is read from the theme on each composition. Cases 12 and 13
                // share this tint and the size argument 18, and differ only in their icon.
                val spacedIconTint = (composer.consume(ThemeKey.colors) as AppColors).primary
                ButtonHost.Icon(icon, null, c_2.k(Modifier.EMPTY, 18f), spacedIconTint, composer, 432, 0)
            }
            13 -> {
                val icon = SearchIcon.INSTANCE()
                val spacedIconTint = (composer.consume(ThemeKey.colors) as AppColors).primary
                ButtonHost.Icon(icon, null, c_2.k(Modifier.EMPTY, 18f), spacedIconTint, composer, 432, 0)
            }
            14 -> Text(StringResources.get("Import 2FA", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            15 -> ButtonHost.Icon(SettingsIcon.INSTANCE(), null, null, 0L, composer, 48, 12)
            16 -> {
                // This example URI is passed directly rather than through StringResources, with a
                // different flag argument from the other texts.
                Text("otpauth-migration://offline?data=...", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            }
            // Cases 17 to 19 tint their icon with the theme's secondary colour and pass no
            // modifier.
            17 -> ButtonHost.Icon(GoogleIcon.INSTANCE(), null, null, (composer.consume(ThemeKey.colors) as AppColors).secondary, composer, 48, 4)
            18 -> ButtonHost.Icon(PhotosIcon.INSTANCE(), null, null, (composer.consume(ThemeKey.colors) as AppColors).secondary, composer, 48, 4)
            19 -> ButtonHost.Icon(QrIcon.INSTANCE(), null, null, (composer.consume(ThemeKey.colors) as AppColors).secondary, composer, 48, 4)
            else -> {
                val icon = EditIcon.INSTANCE()
                // The default icon uses the theme's muted colour at alpha 0.5 and the size
                // argument 16, the smallest in this file.
                val tint = ColorDefaults.withAlpha((composer.consume(ThemeKey.colors) as AppColors).muted, 0.5f)
                ButtonHost.Icon(icon, null, c_2.k(Modifier.EMPTY, 16f), tint, composer, 432, 0)
            }
        }
    }

    /**
     * Each instance's index matches the case it renders; for example, importTitle is 14 and shows
     * Import 2FA. defaultIcon, at 20, is the only instance that reaches the else branch.
     */
    companion object {
        val editTitle: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 0)
        val editBackIcon: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 1)
        val deleteTitle: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 2)
        val deleteWarning: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 3)
        val deleteIcon: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 4)
        val discardTitle: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 5)
        val discardWarning: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 6)
        val discardIcon: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 7)
        val accountNameLabel: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 8)
        val serviceProviderLabel: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 9)
        val notesLabel: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 10)
        val urlLabel: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 11)
        val titleFieldIcon: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 12)
        val searchFieldIcon: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 13)
        val importTitle: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 14)
        val importIcon: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 15)
        val otpUriHint: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 16)
        val googleIcon: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 17)
        val photosIcon: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 18)
        val qrIcon: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 19)
        val defaultIcon: Function2<UiComposer, Int, Unit> = TwoFactorScreenContent(index = 20)
    }
}
