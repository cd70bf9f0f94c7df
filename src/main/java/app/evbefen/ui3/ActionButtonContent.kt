/*
 * Renders the inside of a composable slot by picking one branch of a single when over buttonIndex.
 * The branches are a plain localized label, an icon followed by a spaced label, a styled section
 * header, or a padded column of warning text and bullet items. The companion holds one shared
 * instance per index, so callers pass ready-made adapters instead of building their own. Every
 * branch looks up its strings with the composer it was invoked with, and the whole body runs
 * inside composer.bridge on that same composer.
 */
package app.evbefen.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import url.StringResources
import app.evbefen.ui6.AttachIcon
import app.evbefen.ui6.CheckIcon
import app.evbefen.ui6.DeleteIcon
import app.evbefen.ui6.DeletionScreens
import app.evbefen.screens.NavHelpers
import app.evbefen.ui6.RetryIcon
import r0.ButtonHost
import app.material.LocalTypography
import androidx.compose.material3.Text
import r0.ThemeKey
import r0.bridge
import r0.current
import app.evbefen.screens.spacedLabel

/**
 * Shared content for buttons, a badge, a list header and the account deletion card,
 * selected by [buttonIndex].
 */
class ActionButtonContent(private val buttonIndex: Int) : (Any, Composer, Int) -> Unit {

    /**
     * The size constants are dp values applied through .dp: 16 pads the warning card, 18 sizes the
     * Restore and Delete icons, 20 sizes the Authorize and Retry icons, and 8 is the top padding
     * of the Conversation header.
     */
    companion object {
        private const val CARD_CONTENT_PADDING_DP = 16
        private const val SMALL_ICON_SIZE_DP = 18
        private const val BUTTON_ICON_SIZE_DP = 20
        private const val CONVERSATION_TOP_PADDING_DP = 8

        // Pre-configured content adapters for each action type
        @JvmField val SubmitAction = ActionButtonContent(0)
        /**
         * The instances differ only in their index. Indices 3, 4, 6, 10, 11, 17 and 19 all render
         * the same Cancel text, so editing one of those branches changes only that named instance.
         */
        @JvmField val AuthorizeAction = ActionButtonContent(1)
        @JvmField val DeleteAndRepairAction = ActionButtonContent(2)
        @JvmField val CancelPairingAction = ActionButtonContent(3)
        @JvmField val DismissCancelAction = ActionButtonContent(4)
        @JvmField val RetryPairingAction = ActionButtonContent(5)
        @JvmField val CancelRetryAction = ActionButtonContent(6)
        @JvmField val ReturnNowAction = ActionButtonContent(7)
        @JvmField val CloseAction = ActionButtonContent(8)
        @JvmField val RetryAction = ActionButtonContent(9)
        @JvmField val ConfirmCancelAction = ActionButtonContent(10)
        @JvmField val CancelDeleteAction = ActionButtonContent(11)
        @JvmField val ConversationItem = ActionButtonContent(12)
        @JvmField val UnreadBadge = ActionButtonContent(13)
        @JvmField val RestoreAction = ActionButtonContent(14)
        @JvmField val DeleteAction = ActionButtonContent(15)
        @JvmField val DeleteConfirmAction = ActionButtonContent(16)
        @JvmField val CancelDeleteAllAction = ActionButtonContent(17)
        @JvmField val DeleteAllAction = ActionButtonContent(18)
        @JvmField val CancelRemoveAction = ActionButtonContent(19)
        @JvmField val RemoveWarningCard = ActionButtonContent(20)
    }

    override fun invoke(scope: Any, composer: Composer, flags: Int) {
        // The body runs unless flags masked with 0x51 equal 16 and the composer reports skipping.
        // For example, flags 16 with skipping true jumps to the group end, while flags 17 masks to
        // 17 and re-runs the body.
        if ((flags and 0x51) != 16 || !composer.skipping) {
            // The readable content runs in a bridge on the caller's composer (GUIDE §3).
            composer.bridge {
            // Any index outside the numbered cases falls to the else branch and shows the deletion
            // warning card. This covers 20, but also any negative value or anything from 21 up.
            when (buttonIndex) {
                0 -> Text(StringResources.get("Submit", composer), fontWeight = FontWeight.Medium)
                // Icon branches place a ButtonHost sized by a constant before a label from
                // NavHelpers.spacedLabel. Here and in branches 5 and 9 the icon is 20 dp with
                // spacing 8; branches 14 and 15 use 18 dp with spacing 4.
                1 -> {
                    ButtonHost(CheckIcon(), null, Modifier.size(BUTTON_ICON_SIZE_DP.dp), composer = composer)
                    Text(NavHelpers.spacedLabel(Modifier, 8f, composer, "Authorize", composer))
                }
                2 -> Text(StringResources.get("Delete and Re-pair", composer))
                3 -> Text(StringResources.get("Cancel", composer))
                4 -> Text(StringResources.get("Cancel", composer))
                5 -> {
                    ButtonHost(RetryIcon(), null, Modifier.size(BUTTON_ICON_SIZE_DP.dp), composer = composer)
                    Text(NavHelpers.spacedLabel(Modifier, 8f, composer, "Retry Pairing", composer))
                }
                6 -> Text(StringResources.get("Cancel", composer))
                7 -> Text(StringResources.get("Return Now", composer))
                8 -> Text(StringResources.get("Close", composer))
                9 -> {
                    ButtonHost(RetryIcon(), null, Modifier.size(BUTTON_ICON_SIZE_DP.dp), composer = composer)
                    Text(NavHelpers.spacedLabel(Modifier, 8f, composer, "Retry", composer))
                }
                10 -> Text(StringResources.get("Cancel", composer))
                11 -> Text(StringResources.get("Cancel", composer))
                // The color and style are read at composition time from ThemeKey.current and
                // LocalTypography.current, with sectionTitle copied to bold weight.
                12 -> Text(
                    StringResources.get("Conversation", composer),
                    modifier = Modifier.padding(top = CONVERSATION_TOP_PADDING_DP.dp),
                    color = ThemeKey.current.accent,
                    style = LocalTypography.current.sectionTitle.copy(fontWeight = FontWeight.Bold),
                )
                13 -> Text(StringResources.get("Unread", composer))
                14 -> {
                    ButtonHost(AttachIcon(), null, Modifier.size(SMALL_ICON_SIZE_DP.dp), composer = composer)
                    Text(NavHelpers.spacedLabel(Modifier, 4f, composer, "Restore", composer))
                }
                15 -> {
                    ButtonHost(DeleteIcon(), null, Modifier.size(SMALL_ICON_SIZE_DP.dp), composer = composer)
                    Text(NavHelpers.spacedLabel(Modifier, 4f, composer, "Delete", composer))
                }
                16 -> Text(StringResources.get("Delete", composer))
                17 -> Text(StringResources.get("Cancel", composer))
                18 -> Text(StringResources.get("Delete All", composer))
                19 -> Text(StringResources.get("Cancel", composer))

                // Account deletion warning card
                else -> {
                    // The card stacks its heading and three bullet items inside 16 dp padding,
                    // with 12 dp between children. Each bullet receives text that is already
                    // localized and passes 0 as its last argument.
                    Column(
                        modifier = Modifier.padding(CARD_CONTENT_PADDING_DP.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        Text(
                            StringResources.get("This action will:", composer),
                            color = ThemeKey.current.onCard,
                            style = LocalTypography.current.sectionTitle.copy(fontWeight = FontWeight.SemiBold),
                        )
                        DeletionScreens.bulletItem(
                            StringResources.get("All your passwords, notes, and 2FA codes will be permanently deleted", composer),
                            composer,
                            0,
                        )
                        DeletionScreens.bulletItem(
                            StringResources.get("Your account and all associated data will be removed from our servers", composer),
                            composer,
                            0,
                        )
                        DeletionScreens.bulletItem(
                            StringResources.get("This action cannot be undone", composer),
                            composer,
                            0,
                        )
                    }
                }
            }
            }
        } else {
            // Skipping leaves the previously emitted content in place.
            composer.skipToGroupEnd()
        }
    }
}
