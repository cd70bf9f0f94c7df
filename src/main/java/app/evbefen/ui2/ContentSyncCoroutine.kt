package app.evbefen.ui2

import app.evbefen.viewmodels.RevisionsViewModel
import app.evbefen.viewmodels.setBase
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the loaded content to the view model once there is any.
 */
internal fun ContentSyncCoroutine(currContent: Map<String, Any?>,
                                  contentViewModel: RevisionsViewModel): suspend CoroutineScope.() -> Unit = {
    if (currContent.isNotEmpty()) {
        // An empty map is skipped, so setBase is never called before content has loaded.
        contentViewModel.setBase(currContent)
    }
}
