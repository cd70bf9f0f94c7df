package app.evbefen.viewmodels

/** The verification-code view model under the name its resend job uses. */
typealias VerifCodeViewModel = VerifyCodeViewModel
