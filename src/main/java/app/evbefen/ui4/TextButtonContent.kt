/*
 * Supplies button bodies as nine shared composable lambdas, one per index from 0 to 8, held in the
 * companion. Each call first checks whether the composer may skip the group. Otherwise it draws,
 * by index, a single label, a lone icon, or an icon followed by a label. Labels are looked up
 * through StringResources during composition, and the icon-and-label cases build their label
 * through NavHelpers.paddedLabelSized.
 */
package app.evbefen.ui4

import androidx.compose.foundation.layout.c_2
import app.evbefen.screens.NavHelpers
import app.layout.ButtonScope
import icons.CopyIcons
import icons.GoogleIcon
import icons.PhotosIcon
import icons.QrIcon
import r0.ButtonHost
import r0.Text
import modifier.Modifier
import runtime.UiComposer
import runtime.*
import url.StringResources

/**
 * index is fixed at construction and picks the body. Any value above 7, or any negative value,
 * draws the Google import content.
 */
class TextButtonContent(private val index: Int) : Function3<ButtonScope, UiComposer, Int, Unit> {
    override fun invoke(
        scope: ButtonScope,
        composer: UiComposer,
        changed: Int,
    ) {
        // Nothing changed since the last composition: skip this group.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Indexes 1 and 3 both render Cancel, so cancelButton and cancelDialogButton draw the
            // same text.
            when (index) {
                0 -> Text(StringResources.get("Delete", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                1 -> Text(StringResources.get("Cancel", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                2 -> Text(StringResources.get("Discard", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                3 -> Text(StringResources.get("Cancel", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                // Case 4 shows only the copy icon, with no label, and passes 20 to c_2.k.
                4 -> ButtonHost.Icon(CopyIcons.INSTANCE(), null, c_2.k(Modifier.EMPTY, 20f), 0L, composer, 432, 8)
                5 -> Text(StringResources.get("Parse", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                // The icon-and-label cases pass one Modifier.EMPTY to both c_2.k and
                // NavHelpers.paddedLabelSized. The icon argument is 18 for photos and Google and
                // 20 for QR. The label argument is 8, except 6 for Google.
                6 -> {
                    val icon = PhotosIcon.INSTANCE()
                    val modifier = Modifier.EMPTY
                    ButtonHost.Icon(icon, null, c_2.k(modifier, 18f), 0L, composer, 432, 8)
                    Text(NavHelpers.paddedLabelSized(modifier, 8f, composer, "Choose from Photos", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                7 -> {
                    val icon = QrIcon.INSTANCE()
                    val modifier = Modifier.EMPTY
                    ButtonHost.Icon(icon, null, c_2.k(modifier, 20f), 0L, composer, 432, 8)
                    Text(NavHelpers.paddedLabelSized(modifier, 8f, composer, "Scan QR Code", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                else -> {
                    val icon = GoogleIcon.INSTANCE()
                    val modifier = Modifier.EMPTY
                    ButtonHost.Icon(icon, null, c_2.k(modifier, 18f), 0L, composer, 432, 8)
                    Text(NavHelpers.paddedLabelSized(modifier, 6f, composer, "Import from Google Authenticator", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
        }
    }

    /**
     * Each name's index matches the case it draws. For example, scanQrButton uses 7, which gives
     * the QR icon with the Scan QR Code label.
     */
    companion object {
        val deleteButton: Function3<ButtonScope, UiComposer, Int, Unit> = TextButtonContent(index = 0)
        val cancelButton: Function3<ButtonScope, UiComposer, Int, Unit> = TextButtonContent(index = 1)
        val discardButton: Function3<ButtonScope, UiComposer, Int, Unit> = TextButtonContent(index = 2)
        val cancelDialogButton: Function3<ButtonScope, UiComposer, Int, Unit> = TextButtonContent(index = 3)
        val parseButtonIcon: Function3<ButtonScope, UiComposer, Int, Unit> = TextButtonContent(index = 4)
        val parseButton: Function3<ButtonScope, UiComposer, Int, Unit> = TextButtonContent(index = 5)
        val choosePhotosButton: Function3<ButtonScope, UiComposer, Int, Unit> = TextButtonContent(index = 6)
        val scanQrButton: Function3<ButtonScope, UiComposer, Int, Unit> = TextButtonContent(index = 7)
        val importGoogleButton: Function3<ButtonScope, UiComposer, Int, Unit> = TextButtonContent(index = 8)
    }
}
