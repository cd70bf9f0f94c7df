package components

/** What a ticket card runs when it is tapped (opening the ticket). */
typealias TicketActionHandler = () -> Unit
