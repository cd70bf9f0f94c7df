/*
 * Orders files by tsM, largest value first, via swapped compareValues arguments.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import java.util.Comparator

class TrashedFilesByTsMDescending : Comparator<LocalFile> { override fun compare(a: LocalFile, b: LocalFile): Int = compareValues(b.tsM, a.tsM) }
