package app.evbefen.services

import app.evbefen.models.LocalFile

/** Sets the share permission of a row to [perm]. */
internal class SharePermChange(private val perm: String) : (LocalFile) -> Unit {
    override fun invoke(file: LocalFile) {
        file.sharePerm = perm
    }
}
