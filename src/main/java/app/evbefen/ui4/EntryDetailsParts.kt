package app.evbefen.ui4

import android.content.Context
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.evbefen.passwordgen.drawFavicon
import app.evbefen.services.ClipboardMgr
import app.evbefen.ui5.TwoFAEditViewModel
import g1.c0_2
import url.UrlNormalizer

// Pieces of the 2FA entry page (EntryDetailsContent).

/** Favicon of the entry's website ([websiteIcon] holds its normalized url); the letter falls back to issuer, then label. */
@Composable
fun WebsiteFavicon(websiteIcon: MutableState<*>, issuer: MutableState<String>, label: MutableState<String>) {
    drawFavicon(websiteIcon.value as String?, issuer.value.ifEmpty { label.value }, 24f)
}

/** Opens the website in the browser; shown only for a non-blank website. */
@Composable
fun WebsiteFieldActions(viewModel: TwoFAEditViewModel, website: MutableState<String>, context: Context, websiteHandler: c0_2) {
    val url = UrlNormalizer.normalizeUrl(website.value)
    if (url.isNullOrEmpty()) return
    IconButton(onClick = { websiteHandler.openUri(url) }) {
        Icon(Icons.AutoMirrored.Filled.OpenInNew, contentDescription = null)
    }
}

/** Shows or hides the secret, and copies it. */
@Composable
fun SecretFieldActions(secretRevealed: MutableState<Boolean>, secret: MutableState<String>, context: Context) {
    Row {
        IconButton(onClick = { secretRevealed.value = !secretRevealed.value }) {
            Icon(if (secretRevealed.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, contentDescription = null)
        }
        IconButton(onClick = { ClipboardMgr.copy(secret.value) }, enabled = secret.value.isNotEmpty()) {
            Icon(Icons.Filled.ContentCopy, contentDescription = null)
        }
    }
}

/** The dates card: created, last modified and version (the metadata card of [ScreenContent]). */
@Composable
fun ColumnScope.EntryDatesInfo(created: MutableState<*>, lastModified: MutableState<*>, version: MutableState<*>) {
    ScreenContent(0, lastModified, created, version)
}

/** The 2FA card's open mark (ui4.TwoFAItemCard). */
fun CardChevronIcon() = androidx.compose.material.icons.Icons.AutoMirrored.Filled.KeyboardArrowRight
