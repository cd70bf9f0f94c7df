package interaction

// interaction = androidx.compose.foundation.interaction under a package name a rewrite gave it.

/** MutableInteractionSource (what remember { MutableInteractionSource() } keeps). */
typealias InteractionSource = androidx.compose.foundation.interaction.MutableInteractionSource
