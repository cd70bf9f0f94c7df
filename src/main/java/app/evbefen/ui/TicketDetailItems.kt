package app.evbefen.ui

/** The ticket detail list's items: [DispatchLambda2] kind 6 with the TixDetail. */
typealias TicketDetailItems = DispatchLambda2

