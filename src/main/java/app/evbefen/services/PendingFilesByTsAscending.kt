/*
 * Orders LocalFiles oldest first by comparing tsM in natural ascending order.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

private class PendingFilesByTsAscending : Comparator<LocalFile> {
    override fun compare(a: LocalFile, b: LocalFile): Int {
        return compareValues(a.tsM, b.tsM)
    }
}
