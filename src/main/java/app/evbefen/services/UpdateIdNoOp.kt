package app.evbefen.services

import app.evbefen.models.LocalFile

// Default preparation step: leaves the migrated file unchanged.
private object UpdateIdNoOp : (LocalFile) -> Unit {
    /**
     * With this empty body, the migration only changes the id.
     */
    override fun invoke(file: LocalFile) {}
}
