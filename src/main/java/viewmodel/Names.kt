package viewmodel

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
