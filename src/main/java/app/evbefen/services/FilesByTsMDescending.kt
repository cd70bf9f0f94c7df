/*
 * Orders files by tsM, largest first, by swapping the compareValues arguments.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import java.util.Comparator

class FilesByTsMDescending : Comparator<LocalFile> { override fun compare(a: LocalFile, b: LocalFile): Int = compareValues(b.tsM, a.tsM) }
