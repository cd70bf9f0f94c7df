/*
 * Loads one revision's encrypted data, decrypts it off the calling thread and publishes the result
 * to the revisions view model. The view model's state is compared by identity with the state
 * captured at start, both after the fetch and after decryption. If another load has replaced it,
 * the result is dropped.
 */
package app.evbefen.viewmodels

import app.evbefen.models.FileRevision
import app.evbefen.services.API
import app.evbefen.services.FileKeyData
import app.evbefen.services.Logger

import screens.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import svg.ToastPresenter
import util.StringResolver

/**
 * 載入指定 revision 的加密資料，於 Default dispatcher 解密後更新 [RevisionsViewModel] 狀態。
 */
internal class RevisionLoadTask(
    private val vm: RevisionsViewModel,
    private val revision: FileRevision,
    private val expectedState: Any,
    private val keyData: FileKeyData,
    private val owner: String,
) {

    suspend fun run() {
        val dataResult = API.getRevisionEncData(vm.fileId, revision.id)
        // Identity check: a newer load has swapped vm.state while this fetch was suspended, so
        // nothing here may touch the shared flows.
        if (vm.state !== expectedState) return
        val dataErr = dataResult.exceptionOrNull()
        if (dataErr != null) {
            Logger.error("[RevisionsVM] 無法載入加密資料：$dataErr", tag = "RevisionsVM")
            val ctx = AppContextHolder.context
            ToastPresenter.show(
                if (ctx != null) StringResolver.resolve(ctx, "Failed to load revision data")
                else "Failed to load revision data"
            )
            vm.failedState.value = true
            vm.loadingState.value = false
            return
        }
        val encData = dataResult.getOrThrow()
        // Decryption is CPU work, so it runs on the Default dispatcher and suspends this coroutine
        // until done.
        val resolved = withContext(Dispatchers.Default) {
            RevisionDecryptTask(vm, encData, keyData, owner).run()
        }
        if (vm.state === expectedState) {
            // A null decrypt result marks the load failed and publishes an empty map.
            vm.failedState.value = (resolved == null)
            vm.dataState.value = resolved ?: emptyMap()
            vm.loadingState.value = false
            vm.onLoaded()
        }
    }
}
