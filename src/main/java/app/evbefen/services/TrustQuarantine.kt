/*
 * Immutable record pairing a first-seen timestamp in milliseconds with a hash.
 */
package app.evbefen.services

data class TrustQuarantine(
    val firstSeenMs: Long,
    val hash: String
)
