package app.evbefen.passwordgen

/**
 * Equality and hashing cover text, url and endPos together.
 */
private data class MdLinkResult(val text: String, val url: String, val endPos: Int)
