package app.evbefen.ui5

/** The 2FA edit view model, under the package name the ui4 pieces import it from. */
typealias TwoFAEditViewModel = app.evbefen.viewmodels.TwoFAEditViewModel
