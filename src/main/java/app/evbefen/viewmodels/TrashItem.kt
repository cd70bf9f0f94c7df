/*
 * Holds one trash entry's id, type, title and deletion time for display.
 */
package app.evbefen.viewmodels

data class TrashItem(
    val id: String,
    val type: String,
    val title: String,
    val deletedAt: Long
) {
    override fun toString(): String =
        "TrashDisplayItem(id=$id, type=$type, title=$title, deletedAt=$deletedAt)"
}
