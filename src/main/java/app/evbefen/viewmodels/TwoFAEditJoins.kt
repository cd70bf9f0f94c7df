package app.evbefen.viewmodels

import app.evbefen.models.TwoFA
import app.evbefen.passwordgen.BannerManager
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.ui.BannerType
import url.StringResources

/** Outcome of TwoFAEditTask, the in-lock part of SaveTwoFAJob. */
enum class TwoFASaveResult {
    SAVED,
    FILE_NOT_FOUND,
    /** The stored item is a placeholder for data that failed to decrypt. */
    PLACEHOLDER,
    /** A field the user changed was changed elsewhere since loading. */
    SECRET_CHANGED,
    /** A note on an unshared item needs the Account Key, which is not there yet. */
    AK_NOT_READY,
    PACK_FAILED,
    SAVE_FAILED;

    /** TwoFAEditTask's names for the same outcomes. */
    companion object {
        val NOT_FOUND get() = FILE_NOT_FOUND
        val DEC_FAILED get() = PLACEHOLDER
        val CONFLICT get() = SECRET_CHANGED
        val NO_ACCOUNT_KEY get() = AK_NOT_READY
    }
}

typealias SaveResult = TwoFASaveResult

/** The 2FA item stored under [id], read from its plain data. */
internal fun LocalFileMgr.get2FA(id: String): TwoFA? = getFile(id)?.toTwoFA()

/**
 * Records an access note of the 2FA editor in the log; with a duration the note is meant for the
 * user and is also shown as a warning banner.
 */
internal fun Logger.recordAccess(message: String, durationMs: Int?, tag: String) {
    warning("[TwoFAEditVM] $message", tag)
    if (durationMs != null) BannerManager.addMessage(StringResources.localized(message), BannerType.WARNING)
}
