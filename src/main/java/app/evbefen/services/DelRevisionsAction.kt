/*
 * Deletes all revisions of one file; success means _delRevisions returned non-null.
 */
package app.evbefen.services

internal class DelRevisionsAction(
    private val fileId: String,
) : () -> Boolean {
    override fun invoke(): Boolean = LocalFileMgr._delRevisions(setOf(fileId)) != null
}
