/*
 * Predicate that is true for file ids absent from the valid set.
 */
package app.evbefen.services

internal class OrphanFileIdFilter(
    private val validFileIds: Set<String>,
) : (String) -> Boolean {
    override fun invoke(fileId: String): Boolean {
        return fileId !in validFileIds
    }
}
