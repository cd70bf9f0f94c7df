package app.evbefen.passwordgen

/**
 * Equality and hashing cover index, open and close together.
 */
internal data class MarkerInfo(val index: Int, val open: String, val close: String)
