package app.evbefen.navigation

/**
 * Represents an incoming code event to be processed uniformly.
 */
data class IncomingCode(
    val value: String,
    val allowsReturnUri: Boolean,
    val fromDeepLink: Boolean
)
