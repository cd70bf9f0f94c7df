/*
 * Notification action with optional safe and request ids; reqTs defaults to -1.
 */
package app.evbefen.models

data class DecReqNotifIntent(
    val action: DecReqNotifAction,
    val safeId: String?,
    val reqId: String? = null,
    val reqTs: Long = -1L,
)
