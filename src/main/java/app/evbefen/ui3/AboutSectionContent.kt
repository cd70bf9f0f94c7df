/*
 * Builds the About section of the settings screen as a ColumnScope content lambda, which
 * SettingsContent hands to _SectionCard along with its NavController, UriHandler and Context. It
 * emits five SettingItem rows: Feedback, Website, Share App, Version and Build. A
 * HorizontalDivider inset 16dp on each side separates consecutive rows. Tap handling goes to
 * action objects built here: NavActionLambda wraps the NavController with arguments 8, 9 and 10,
 * ActionLambda takes the UriHandler and Context, and ContextActionLambda takes the Context.
 */
package app.evbefen.ui3

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import url.StringResources
import app.evbefen.icons.CloseIcon
import app.evbefen.icons.FolderIcons
import app.evbefen.icons.GlobeIcon
import app.evbefen.icons.InfoIcon
import app.evbefen.services.TixUnread
import app.evbefen.services.VerMgr
import app.evbefen.ui.ActionLambda
import app.evbefen.ui6.SettingItem

fun AboutSectionContent(
    onOpenShare: NavController,
    onOpenLink: UriHandler,
    context: Context,
): @Composable ColumnScope.() -> Unit = {
    SettingItem(
        FolderIcons.icon(),
        StringResources.localized("Feedback"),
        null,
        null,
        TixUnread.shared.count.collectAsState().value,
        0,
        false,
        false,
        0,
        Color(0xFF2196F3),
        NavActionLambda(onOpenShare, 8)
    )
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    SettingItem(
        GlobeIcon.icon(),
        StringResources.localized("Website"),
        "https://product-site.example",
        null,
        0,
        0,
        false,
        false,
        0,
        null,
        ActionLambda(null, "https://product-site.example", context, onOpenLink, 0)
    )
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    SettingItem(
        CloseIcon.icon(),
        StringResources.localized("Share App"),
        null,
        null,
        0,
        0,
        false,
        false,
        0,
        Color(0xFF2196F3),
        ContextActionLambda(context, 2)
    )
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    SettingItem(
        InfoIcon.icon(),
        StringResources.localized("Version"),
        null,
        VerMgr.shortVer,
        0,
        0,
        false,
        false,
        0,
        null,
        NavActionLambda(onOpenShare, 9)
    )
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    SettingItem(
        InfoIcon.icon(),
        StringResources.localized("Build"),
        null,
        VerMgr.buildNumber,
        0,
        0,
        false,
        false,
        0,
        null,
        NavActionLambda(onOpenShare, 10)
    )
}
