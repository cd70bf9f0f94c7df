/*
 * Marks a file as needing sync, sets tsM to now and writes the given content. Each non-null array
 * is copied so later changes to the caller's array don't reach the file, while a null leaves that
 * field as is.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import java.util.Date

internal class UpdateContentCheckedMutation(
    val dataPlain: ByteArray?,
    val dataEnc: ByteArray?,
    val pendingRevision: ByteArray?
) : (LocalFile) -> Unit {
    override fun invoke(candidate: LocalFile) {
        candidate.needsSync = true
        dataPlain?.let { candidate.dataPlain = it.copyOf() }
        dataEnc?.let {
            candidate.dataEnc = it.copyOf()
            // The encv2 flag is added only once, so repeated calls don't duplicate it.
            if (!candidate.flags.contains("encv2")) candidate.flags = candidate.flags + "encv2"
        }
        pendingRevision?.let { candidate.pendingRevision = it.copyOf() }
        candidate.tsM = Date()
    }
}
