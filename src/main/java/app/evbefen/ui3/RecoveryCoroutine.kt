/*
 * Suspends until the view model's loadTicket call for the given alias returns.
 */
package app.evbefen.ui3

import app.evbefen.viewmodels.TicketViewModel

suspend fun RecoveryCoroutine(repository: TicketViewModel, alias: String) {
    repository.loadTicket(alias)
}
