package app.evbefen.ui

import android.content.Context
import androidx.navigation.NavController
import app.evbefen.services.TrustMgr
import app.evbefen.viewmodels.PswdEditViewModel
import app.evbefen.viewmodels.TwoFAEditViewModel
import kotlinx.coroutines.CoroutineScope
import url.UrlNormalizer

/** The password editor's save button: saves, then toasts and goes back (SaveAndNotifyJob). */
@Suppress("UNUSED_PARAMETER")
fun PswdSaveTask(viewModel: PswdEditViewModel, context: Context, navigator: NavController, continuation: Nothing?):
    suspend CoroutineScope.() -> Unit = { SaveAndNotifyJob(viewModel, context, navigator)(this) }

/** UrlNormalizer.normalizeUrl of a field value that may be unset. */
fun UrlNormalizer.normalize(input: String?): String? = if (input == null) null else normalizeUrl(input)

/**
 * Whether the 2FA item's website field may open [url]: a url other than the saved website opens
 * freely, the saved website only when [TrustMgr] allows it (as PswdEditViewModel.canOpenUrl).
 */
fun TwoFAEditViewModel.isLinkAllowed(url: String?): Boolean {
    if (url == null || url != savedWebsite) return true
    return TrustMgr.canOpenURL(fileId, savedWebsite)
}
