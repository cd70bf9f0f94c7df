package app.evbefen.ui

import android.content.Context
import androidx.navigation.NavController
import app.evbefen.viewmodels.PswdEditViewModel
import kotlinx.coroutines.CoroutineScope
import url.UrlNormalizer

/** The password editor's save button: saves, then toasts and goes back (SaveAndNotifyJob). */
@Suppress("UNUSED_PARAMETER")
fun PswdSaveTask(viewModel: PswdEditViewModel, context: Context, navigator: NavController, continuation: Nothing?):
    suspend CoroutineScope.() -> Unit = { SaveAndNotifyJob(viewModel, context, navigator)(this) }

/** UrlNormalizer.normalizeUrl of a field value that may be unset. */
fun UrlNormalizer.normalize(input: String?): String? = if (input == null) null else normalizeUrl(input)

