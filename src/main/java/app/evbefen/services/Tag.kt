/*
 * Immutable value holding a tag's id, name, color string and ordering index.
 */
package app.evbefen.services

data class Tag(val id: String, val name: String, val color: String, val order: Int)
