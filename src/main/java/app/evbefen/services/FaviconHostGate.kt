/*
 * Decides whether a host may be sent to the favicon fetch, rejecting malformed hosts,
 * numeric-ended hosts and hosts with a blocked suffix.
 */
package app.evbefen.services

/**
 * favicon 抓取主機的外發閘：只放行可作網域請求、且不落在封鎖後綴內的主機。
 */
internal object FaviconHostGate {
    /** 可作網域請求的主機：非空、不含 `:`、至少兩段且無空段、最後一段不全為數字，
     *  且不在 [FAVICON_BLOCKED_SUFFIXES] 之內。*/
    fun isRequestable(host: String): Boolean {
        val lowered = host.lowercase()
        if (lowered.isEmpty() || lowered.contains(':')) return false
        val labels = lowered.split('.')
        if (labels.size < 2 || labels.any { it.isEmpty() }) return false
        if (labels.last().all { it in '0'..'9' }) return false
        return !hasBlockedSuffix(lowered)
    }

    /** 主機（不分大小寫）等於 [FAVICON_BLOCKED_SUFFIXES] 中的某個後綴，或為其子網域。*/
    fun hasBlockedSuffix(host: String): Boolean {
        val lowered = host.lowercase()
        // The leading dot means only whole labels match: with a suffix "local", "printer.local"
        // matches but "notlocal" does not.
        return FaviconHostGateKt.FAVICON_BLOCKED_SUFFIXES.any { lowered == it || lowered.endsWith(".$it") }
    }
}
