/*
 * Finds the first row whose shareId matches and passes it to LocalFileMgr.updateChecked with a
 * SharePermChange.
 */
package app.evbefen.services

/** 找出 shareId 相符的列並以 [newPerm] 更新；找不到時視為成功 */
private class SharePermUpdate(
    private val shareId: String,
    private val newPerm: String
) : () -> Boolean {
    override fun invoke(): Boolean {
        // No matching row returns true without calling updateChecked.
        val target = LocalFileMgr.files.values.find { it.shareId == shareId } ?: return true
        return LocalFileMgr.updateChecked(target, SharePermChange(newPerm))
    }
}
