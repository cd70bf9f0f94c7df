package app.evbefen.ui

import app.evbefen.services.CryptoMgr
import app.evbefen.services.DebugLogSession
import app.evbefen.services.DebugReportAPI
import java.util.UUID

/**
 * Sends the shared debug session's recent logs for [generation] with this user's Safe ID and
 * nickname; false when either is missing or the session refuses the send.
 */
internal fun CryptoMgr.sendDebugReport(generation: UUID): Boolean {
    val id = safeId ?: return false
    val name = nickname ?: return false
    return DebugLogSession.shared.sendConfirmed(generation, DebugReportAPI.Reporter(id, name))
}
