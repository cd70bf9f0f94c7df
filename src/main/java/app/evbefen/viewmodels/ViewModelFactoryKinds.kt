package app.evbefen.viewmodels

/**
 * ViewModelFactory's kind 2, built by its single-argument (pswdId) constructor: the password
 * detail view model, beside kind 0 (note detail), 1 (note edit), 3 (password edit) and 4 (2FA edit).
 */
typealias MainViewModel = PswdDetailViewModel

/** ViewModelFactory's kind 4. */
typealias TwoFaEditViewModel = TwoFAEditViewModel
