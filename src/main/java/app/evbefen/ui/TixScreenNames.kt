package app.evbefen.ui

import app.evbefen.models.TixDetail
import app.evbefen.viewmodels.TicketViewModel
import kotlinx.coroutines.flow.StateFlow

// The ticket view model's members under the names the ticket detail screen (TixDetailScreen) reads.

val TicketViewModel.detail: StateFlow<TixDetail?> get() = currentTicket
val TicketViewModel.detailLoading: StateFlow<Boolean> get() = isLoadingDetail
val TicketViewModel.commentSending: StateFlow<Boolean> get() = isSendingComment

fun TicketViewModel.onCommentChange(text: String) = updateCommentDraft(text)

suspend fun TicketViewModel.sendComment(uuid: String): Boolean = addComment(uuid)

/** Reports [detail] as viewed when it is the loaded detail of ticket [ticketId]. */
fun TicketViewModel.onDetailViewed(ticketId: String, detail: TixDetail?) {
    if (detail != null && detail.uuid == ticketId) onDetailViewed(detail)
}
