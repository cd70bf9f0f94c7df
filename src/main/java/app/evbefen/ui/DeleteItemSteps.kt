package app.evbefen.ui

import android.content.Context
import androidx.navigation.NavController
import app.evbefen.models.PswdItem
import app.evbefen.viewmodels.PswdDetailViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The launch block of the password page's delete (exitShareOrDelete): a shared item leaves the
 * share, an own item is deleted. The last argument is the compiled lambda's continuation slot,
 * always null here.
 */
@Suppress("FunctionName")
fun DeleteItemCoroutine(
    item: PswdItem?,
    shareId: String,
    viewModel: PswdDetailViewModel,
    context: Context,
    navController: NavController,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
): suspend CoroutineScope.() -> Unit = {
    exitShareOrDelete(item, shareId, viewModel, context, navController)
}
