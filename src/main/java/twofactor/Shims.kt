package twofactor

/** The 2FA tab header's route actions (20 and 21). */
typealias TwoFactorNavCallback = app.evbefen.ui3.NavRouteAction
