package app.evbefen.viewmodels

import app.evbefen.services.FileKeyData

/** A password's decrypted secret fields, with the file key they were decrypted with. */
data class PswdEditData(
    val fileKey: FileKeyData,
    val username: String,
    val password: String,
    val note: String,
)
