package app.evbefen.aps

import app.evbefen.models.ApItem
import app.evbefen.viewmodels.ApsViewModel
import kotlinx.coroutines.CoroutineScope

/** Removes the chosen access point (ApsViewModel.deleteAp with no conflict id and no guard). */
@Suppress("UNUSED_PARAMETER")
fun ApItemTask(viewModel: ApsViewModel, item: ApItem, continuation: Nothing?): suspend CoroutineScope.() -> Unit =
    { viewModel.deleteAp(item.id, null, null) }
