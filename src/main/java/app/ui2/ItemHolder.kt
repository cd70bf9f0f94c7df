package app.ui2

/**
 * One entry of the item picker: a local file's id, its shown title and extra line, and its type
 * ("2fa", "password" or "note").
 */
data class ItemHolder(
    val id: String,
    val title: String,
    val subtitle: String,
    val type: String,
)
