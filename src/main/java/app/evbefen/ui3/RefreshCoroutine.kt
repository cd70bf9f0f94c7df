/*
 * Suspends on the ticket view model's refresh, so it must be called from a coroutine.
 */
package app.evbefen.ui3

import app.evbefen.viewmodels.TicketViewModel

internal class RefreshCoroutine(private val ticketViewModel: TicketViewModel) {
  suspend operator fun invoke() {
    ticketViewModel.refresh()
  }
}
