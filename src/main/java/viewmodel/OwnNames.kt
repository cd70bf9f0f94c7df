package viewmodel

/** The password form's view model, under the package name the form imports it from. */
typealias PswdEditViewModel = app.evbefen.viewmodels.PswdEditViewModel

/** The account-deletion flow's view model, as the compiled deletion page reads it. */
typealias DeleteUserViewModel = app.evbefen.viewmodels.UserDeletionTask
