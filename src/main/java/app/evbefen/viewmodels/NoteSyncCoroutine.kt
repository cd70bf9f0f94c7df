/*
 * Runs one sync pass for a password detail view model. It first decrypts the locally stored file,
 * then fetches the password from the server unless the local result already suffices. The pass
 * rechecks enabledCheck between steps so it can stop early. The finally block clears the loading
 * state and syncJob only while token still equals the model's requestId, so a newer request's
 * state is left alone.
 */
package app.evbefen.viewmodels

import app.evbefen.services.LocalFileMgr
import app.evbefen.services.WsMgr

class NoteSyncCoroutine(
    private val enabledCheck: () -> Boolean,
    private val syncRepository: PswdDetailViewModel,
    private val force: Boolean,
    private val token: Long,
) {

    suspend fun run() {
        try {
            if (!enabledCheck()) {
                return
            }

            val file = LocalFileMgr.getFile(syncRepository.pswdId)
            val filekey = file?.dataFilekey?.copyOf()
            val data = file?.dataEnc?.copyOf()
            val shouldContinue =
                if (file == null || filekey == null || data == null) {
                    // With no usable local file, a forced pass resets the model, marks decryption
                    // failed and skips the fetch. An unforced pass goes on to fetch.
                    if (force) {
                        syncRepository.resetState()
                        syncRepository.versionCache = file?.ver ?: ""
                        syncRepository.decryptFailed = true
                    }
                    !force
                } else {
                    val decryptParams = syncRepository.buildDecryptParams(enabledCheck)
                    val loaded = syncRepository.decryptPassword(
                        remoteVer = file.ver,
                        filekey = filekey,
                        dataEnc = data,
                        isShared = file.sharePerm != null,
                        useCloudOnly = true,
                        decryptParams = decryptParams,
                    )
                    if (!decryptParams()) {
                        return
                    }
                    // A fetch follows only when not forced and not both connected and loaded. For
                    // example, unforced, connected and loaded gives false, so no fetch.
                    !(force || (WsMgr.isConnected && loaded))
                }
            if (shouldContinue && enabledCheck()) {
                PswdDetailViewModel.fetchPassword(syncRepository, enabledCheck)
            }
        } finally {
            finish()
        }
    }

    private fun finish() {
        if (token == syncRepository.requestId) {
            syncRepository.isLoadingState.value = false
            syncRepository.syncJob = null
        }
    }
}
