/*
 * Submits the ticket and goes back only when the submission reports true; otherwise the user stays
 * on the form.
 */
package app.evbefen.ui3

import androidx.navigation.NavController
import app.evbefen.viewmodels.TicketViewModel

internal class ResultNavCoroutine(
  private val ticketViewModel: TicketViewModel,
  private val navController: NavController
) {
  suspend operator fun invoke() {
    if (ticketViewModel.submitTicket()) {
      navController.navigateUp()
    }
  }
}
