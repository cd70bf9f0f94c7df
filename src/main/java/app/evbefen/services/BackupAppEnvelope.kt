package app.evbefen.services

/** How a backed-up file key envelope is restored (see `repackBackupEnvelope`). */
sealed class BackupAppEnvelope {
    /** An old-style key: re-encrypted for the current key as any other file key. */
    object Legacy : BackupAppEnvelope()
    /** An app-data envelope, repacked under the current key. */
    class AppData(val envelope: ByteArray) : BackupAppEnvelope()
    /** An app-data envelope that cannot be restored. */
    object Unusable : BackupAppEnvelope()
}
