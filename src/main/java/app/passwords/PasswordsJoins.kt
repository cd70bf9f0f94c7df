package app.passwords

/** The passwords tab header's route actions (2 = QR scanner, 3 = account recovery). */
typealias NavCallbackLambda = app.evbefen.ui.NavRouteAction
