/*
 * Holds shared composable lambdas for screen slots: empty spacers, localized text labels,
 * ButtonHost icons and a styled "Dev" label. Each is one @JvmField instance, so callers reuse the
 * same lambda object. Only BackButtonSpacerContent and ClearButtonContent give their icon a
 * localized content description; the other icons pass null.
 */
package app.evbefen.ui7

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import graphics.ColorDefaults
import icons.ClearIcon
import icons.ContactIcon
import icons.IdentifierIcon
import icons.LinkIcon
import icons.SettingsIcon
import icons.StatusIcon
import r0.AppTypography
import r0.ButtonHost
import r0.labelStyle
import material.LocalTypography
import material.Text
import ui.Modifier
import url.StringResources

object ScreenContentLambda {
    /**
     * Emits nothing, like TitleSpacerContent and AltSpacerContent.
     */
    @JvmField val NicknameSpacerContent: @Composable () -> Unit = {}
    /**
     * Draws the settings icon with no description, despite the spacer name.
     */
    @JvmField val LoadingSpacerContent: @Composable () -> Unit = { ButtonHost.icon(SettingsIcon(), null) }
    @JvmField val NicknameLabelContent: @Composable () -> Unit = { Text(StringResources.localized("Nickname")) }
    @JvmField val NicknameHintContent: @Composable () -> Unit = { Text(StringResources.localized("Enter your nickname")) }
    @JvmField val AuthSpacerContent: @Composable () -> Unit = { ButtonHost.icon(StatusIcon(), null) }
    @JvmField val IconSpacerContent: @Composable () -> Unit = { ButtonHost.icon(ClearIcon(), null) }
    @JvmField val TitleSpacerContent: @Composable () -> Unit = {}
    /**
     * Uses the same settings icon as LoadingSpacerContent; only the "Back" description differs.
     */
    @JvmField val BackButtonSpacerContent: @Composable () -> Unit = { ButtonHost.icon(SettingsIcon(), StringResources.localized("Back")) }
    @JvmField val AltSpacerContent: @Composable () -> Unit = {}
    @JvmField val ProfileSpacerContent: @Composable () -> Unit = { ButtonHost.icon(LinkIcon(), null) }
    @JvmField val EmailPromptContent: @Composable () -> Unit = { Text(StringResources.localized("Email, mobile, or Safe ID")) }
    /**
     * Shows the identifier icon beside the credential field prompts defined around it.
     */
    @JvmField val CredentialSpacerContent: @Composable () -> Unit = { ButtonHost.icon(IdentifierIcon(), null) }
    @JvmField val ClearButtonContent: @Composable () -> Unit = { ButtonHost.icon(ClearIcon(), StringResources.localized("Clear")) }
    @JvmField val EmailOrMobileContent: @Composable () -> Unit = { Text(StringResources.localized("Email or mobile")) }
    @JvmField val ErrorSpacerContent: @Composable () -> Unit = { ButtonHost.icon(ContactIcon(), null) }
    /**
     * Reads the current typography during composition, so the label follows the theme's label
     * style with fixed 8 dp horizontal and 4 dp vertical padding; its "Dev" text is not passed
     * through StringResources.localized.
     */
    @JvmField val DevLabelContent: @Composable () -> Unit = {
        val typography: AppTypography =
            LocalTypography.current
        Text("Dev",
            modifier = Modifier.padding(
                horizontal = 8.dp,
                vertical = 4.dp
            ),
            color = ColorDefaults.labelColor,
            fontWeight = FontWeight.Bold,
            style = typography.labelStyle
        )
    }
}
