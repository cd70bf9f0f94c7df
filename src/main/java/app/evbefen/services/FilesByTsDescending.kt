/*
 * Orders LocalFiles newest first by swapping the arguments compareValues gets for tsM.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

private class FilesByTsDescending : Comparator<LocalFile> {
    override fun compare(a: LocalFile, b: LocalFile): Int {
        return compareValues(b.tsM, a.tsM)
    }
}
