/*
 * One changelog version with its date string and item lines.
 */
package app.evbefen.models

data class ChangelogEntry(
    val version: String,
    val date: String,
    val items: List<String>
)
