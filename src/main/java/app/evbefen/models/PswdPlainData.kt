/*
 * Holds a title and an optional URL that defaults to null.
 */
package app.evbefen.models

data class PswdPlainData(
    val title: String,
    val url: String? = null
)
