/*
 * Pairs a piece of text with the kind of change it represents.
 */
package app.evbefen.services

data class DiffChange(val type: DiffChangeType, val text: String)
