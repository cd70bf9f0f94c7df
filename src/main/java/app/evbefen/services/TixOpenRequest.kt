package app.evbefen.services

import java.util.Locale
import java.util.UUID

/** A request to open the ticket [uuid] (from a reply notification); [id] tells two requests for one ticket apart. */
data class TixOpenRequest(val uuid: String, val id: String = UUID.randomUUID().toString())

/** The ticket of a reply push: its canonical lowercase uuid, when the push is this app's; else null. */
internal fun tixPushUUID(app: String?, ticketUuid: String?): String? {
    if (app != TixAPI.APP_NAME || !TixAPI.validUUID(ticketUuid)) return null
    return ticketUuid?.lowercase(Locale.ROOT)
}
