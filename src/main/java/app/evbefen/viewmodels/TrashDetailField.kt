/*
 * Pairs a label with its value and a flag marking it secret.
 */
package app.evbefen.viewmodels

data class TrashDetailField(
    val label: String,
    val value: String,
    val isSecret: Boolean,
)
