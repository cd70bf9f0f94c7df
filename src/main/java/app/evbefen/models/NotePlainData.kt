/*
 * Immutable holder that wraps a single title string.
 */
package app.evbefen.models

data class NotePlainData(
    val title: String
)
