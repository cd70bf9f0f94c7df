package app.evbefen.viewmodels

import app.evbefen.ui6.AppContextHolder
import url.StringResources

/** An account action's view model (account deletion, factory reset): the "link flow". */
typealias LinkFlowViewModel = AccountActionVM

typealias ConfirmActionViewModel = AccountActionVM

/** The steps of an account action, in the order its screens switch on. */
enum class LinkStatus { CONFIRMATION, VERIFICATION, PROCESSING, COMPLETED, LOCAL_FINISH_FAILED }

typealias VerifyStatus = LinkStatus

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

/** The text in the app's language; without an app context, as given. */
internal fun localize(text: String): String =
    AppContextHolder.context?.let { StringResources.localized(it, text) } ?: text
