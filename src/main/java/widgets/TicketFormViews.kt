package widgets

import androidx.compose.runtime.Composer
import app.evbefen.ui.calls.drawContent
import app.evbefen.ui6.FeedbackScreens

/** Compiled-form entry of the ticket form's type selector, as FactoryResetContent calls it. */
object TicketFormViews {
    fun selector(selected: String?, onSelect: (Any?) -> Unit, composer: Composer, changed: Int) =
        composer.drawContent { FeedbackScreens.TicketTypeDropdown(selected.orEmpty()) { onSelect(it) } }
}
