package storage

import app.evbefen.screens.AppState

/** The account's recovery metadata as this device stores it ([AppState.loadRecoveryMeta]). */
object RecoveryMetaStore {
    fun loadLocal(): ByteArray? = AppState.loadRecoveryMeta()
}
