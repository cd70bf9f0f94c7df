/*
 * Orders files by tsM ascending, smallest value first.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import java.util.Comparator

class PendingFilesByTsM : Comparator<LocalFile> { override fun compare(a: LocalFile, b: LocalFile): Int = compareValues(a.tsM, b.tsM) }
