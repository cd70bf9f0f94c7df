package app.evbefen.viewmodels

import app.evbefen.models.LocalFile
import app.evbefen.services.EncSnapshot

/**
 * A decrypted note version to show and save against: [base] is the plain data it was read from
 * (the diff base), with its title, body and tags.
 */
class NoteBaseline(
    val base: ByteArray,
    val title: String,
    val content: String,
    val tags: List<String>
)

/**
 * The row mutation of [NoteEditViewModel2.applyDiffBase] (kind 0): the snapshot's encrypted and
 * plain data become the row's sync base, the version a diff of the next push starts from.
 */
class SnapshotFileUpdater(private val snap: EncSnapshot, private val kind: Int) : (LocalFile) -> Unit {
    override fun invoke(file: LocalFile) {
        check(kind == 0) { "SnapshotFileUpdater has no body $kind" }
        file.syncedDataEnc = snap.dataEnc
        file.syncedDataPlain = snap.dataPlain
    }
}
