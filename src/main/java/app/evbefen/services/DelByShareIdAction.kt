/*
 * Deletes every local file whose shareId matches, passing their ids to del.
 */
package app.evbefen.services

internal class DelByShareIdAction(
    private val shareId: String,
) : () -> Boolean {
    override fun invoke(): Boolean = LocalFileMgr.del(LocalFileMgr.files.values.filter { it.shareId == shareId }.map { it.id })
}
