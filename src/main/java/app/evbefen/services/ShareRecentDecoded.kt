/*
 * Decode result: kept records, rewrite flag, and optional parse-failure name.
 */
package app.evbefen.services

data class ShareRecentDecoded(
    val records: List<ShareRecentRecord>,
    val needsRewrite: Boolean,
    val failure: String? = null
)
