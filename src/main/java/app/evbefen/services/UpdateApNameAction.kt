/*
 * Renames an AP by saving a renamed copy through saveAp. Returns false when the id is unknown.
 */
package app.evbefen.services

private class UpdateApNameAction(
    val id: String,
    val name: String
) : () -> Boolean {
    override fun invoke(): Boolean =
        LocalFileMgr.getAp(id)?.let { ap ->
            LocalFileMgr.saveAp(ap.copy(name = name))
        } ?: false
}
