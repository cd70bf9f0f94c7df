package app.evbefen.ui6

import app.evbefen.services.TixAPI
import app.evbefen.viewmodels.VerifyCodeViewModel

/**
 * The report screen's (FeedbackScreens.ReportRoute) pending report, kept while the user confirms
 * which account sends it, and the time formatting the Safe ID picker shows.
 */
object ReportBuilder {
    /** A report waiting to be sent: its key, description and device info, and whether the user was logged in. */
    class PendingReport(val issueKey: String, val issueDesc: String, val deviceInfo: String, val loggedIn: Boolean)

    /** The report last stored; taken when it is sent. */
    var pending: PendingReport? = null

    /** How the user names the account that sends the report: "nickname" or "id". */
    var idSource: String = ""

    /** Keeps the report until [viewModel]'s verification lets it be sent ([submitTicket]). */
    @Suppress("UNUSED_PARAMETER")
    fun storePendingReport(
        issueKey: String,
        issueDesc: String,
        deviceInfo: String,
        loggedIn: Boolean,
        viewModel: VerifyCodeViewModel,
    ) {
        pending = PendingReport(issueKey, issueDesc, deviceInfo, loggedIn)
    }

    /** [seconds] as "1h 5m", "5m 3s" or "45s" (negative counts as 0). */
    fun fmtTtl(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        val h = s / 3600
        val m = s % 3600 / 60
        return when {
            h > 0 -> "${h}h ${m}m"
            m > 0 -> "${m}m ${s % 60}s"
            else -> "${s}s"
        }
    }

    /** Sends the pending report as a ticket of [type] (its description the title, its device info the body). */
    suspend fun send(type: String): Boolean {
        val report = pending ?: return false
        return TixAPI.create(cat = type, title = report.issueDesc, content = report.deviceInfo).fold(
            onSuccess = {
                pending = null
                true
            },
            onFailure = { false },
        )
    }
}
