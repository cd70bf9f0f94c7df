package viewmodel

/** The password form's view model, under the package name the form imports it from. */
typealias PswdEditViewModel = app.evbefen.viewmodels.PswdEditViewModel

/** The account-deletion flow's view model, as the compiled deletion page reads it. */
typealias DeleteUserViewModel = app.evbefen.viewmodels.UserDeletionTask

/** The account-deletion steps; the deletion page draws one screen per step ordinal. */
typealias DeleteUserStep = app.evbefen.viewmodels.LinkStatus

/** A form whose top-bar action (save or send) is enabled by [isActionEnabled] and run by [runAction]. */
interface EditorViewModel {
    fun isActionEnabled(): Boolean

    /** Runs the action; true when it succeeded and the form may close. */
    suspend fun runAction(): Boolean
}

/** The 2FA import page's view model: its bottom button imports the parsed entries. */
typealias ListActionViewModel = app.evbefen.viewmodels.TwoFAImportViewModel
