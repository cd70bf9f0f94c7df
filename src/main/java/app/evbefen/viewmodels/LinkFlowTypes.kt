package app.evbefen.viewmodels

/** An account action's view model (account deletion, factory reset): the "link flow". */
typealias LinkFlowViewModel = AccountActionVM

typealias ConfirmActionViewModel = AccountActionVM

/** The steps of an account action, in the order its screens switch on. */
enum class LinkStatus { CONFIRMATION, VERIFICATION, PROCESSING, COMPLETED, LOCAL_FINISH_FAILED }

typealias VerifyStatus = LinkStatus

/** The factory reset page's name for the steps. */
typealias ResetStatus = LinkStatus

/** The phase an account action error is logged under. */
enum class ActionPhase(val label: String) { LOAD("load"), SEND("send"), SUBMIT("submit"), RESTART("restart") }

typealias PairingAction = ActionPhase

typealias ErrorKind = ActionPhase

/** The account action error helpers under the names their callers use. */
object ErrorMessages {
    @JvmStatic
    fun errorCode(e: Throwable?): String = e.errorCode()

    fun logAccountError(action: String, e: Throwable?) = logAccountActionError(action, e)
}

typealias ErrorReporter = ErrorMessages
