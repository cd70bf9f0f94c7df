/*
 * Orders revisions by ver, greatest first, through swapped compareValues arguments.
 */
package app.evbefen.services

import app.evbefen.models.LocalRevision
import java.util.Comparator

class RevisionsByVerDescending : Comparator<LocalRevision> { override fun compare(a: LocalRevision, b: LocalRevision): Int = compareValues(b.ver, a.ver) }
