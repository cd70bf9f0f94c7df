package app.evbefen.ui

import androidx.navigation.NavController
import app.evbefen.ui3.ResultNavCoroutine
import app.evbefen.viewmodels.TicketViewModel
import kotlinx.coroutines.CoroutineScope

/** Loads the detail of ticket [ticketId] into [viewModel]. */
class LoadDetail(private val viewModel: TicketViewModel, private val ticketId: String, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadDetail(ticketId)
    }
}

/** Submits the new ticket of [viewModel] and, when it was sent, leaves the screen ([ResultNavCoroutine]). */
class LoadList(private val viewModel: TicketViewModel, private val navController: NavController, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ResultNavCoroutine(viewModel, navController)()
    }
}
