package app.evbefen.passwordgen

/**
 * Equality and hashing cover end, text and url together.
 */
internal data class MdLinkResult(val end: Int, val text: String, val url: String)
