/*
 * Newest-first ordering on tsM, obtained by passing b before a to compareValues.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

private class TrashedFilesByTsDescending : Comparator<LocalFile> {
    override fun compare(a: LocalFile, b: LocalFile): Int {
        return compareValues(b.tsM, a.tsM)
    }
}
