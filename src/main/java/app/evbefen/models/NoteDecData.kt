/*
 * Immutable holder that wraps a single notes string.
 */
package app.evbefen.models

data class NoteDecData(
    val notes: String
)
