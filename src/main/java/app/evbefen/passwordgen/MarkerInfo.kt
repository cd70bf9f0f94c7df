package app.evbefen.passwordgen

/**
 * Equality and hashing cover start, end and pos together.
 */
private data class MarkerInfo(val start: String, val end: String, val pos: Int)
