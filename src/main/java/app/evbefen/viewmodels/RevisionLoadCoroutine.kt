/*
 * Loads and decrypts one file revision for a RevisionsViewModel. It fetches the encrypted revision
 * data, decrypts it on the IO dispatcher, then publishes the data, loading and failure flags and
 * refreshes the diff. After each suspension it compares the model's currentRequest with its token
 * by identity and drops the result if another request has replaced it.
 */
package app.evbefen.viewmodels

import app.evbefen.models.FileRevision
import app.evbefen.services.API
import app.evbefen.services.FileKeyData
import app.evbefen.services.Logger
import app.evbefen.ui6.AppContextHolder
import app.evbefen.passwordgen.BannerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import url.StringResources

class RevisionLoadCoroutine internal constructor(
    private val viewModel: RevisionsViewModel,
    private val revision: FileRevision,
    private val requestToken: Any,
    private val keyData: FileKeyData,
    private val url: String,
) {

    suspend fun invoke() {
        val result = API.getRevisionEncData(viewModel.vaultId, revision.id)
        if (viewModel.currentRequest !== requestToken) {
            return
        }

        val loadException = result.exceptionOrNull()
        if (loadException != null) {
            // A load error shows a danger banner, using the localized text when a context exists
            // and the English text otherwise.
            Logger.error("[RevisionsVM] 無法載入加密資料：$loadException", "RevisionsVM")
            val context = AppContextHolder.context
            BannerManager.showDanger(
                if (context != null) StringResources.getString(context, "Failed to load revision data")
                else "Failed to load revision data"
            )
            viewModel.loadFailed.value = true
            viewModel.isLoading.value = false
            return
        }

        val decoded = withContext(Dispatchers.IO) {
            DecryptRevisionCoroutine(viewModel, result.getOrThrow(), keyData, url).invoke()
        }
        if (viewModel.currentRequest !== requestToken) {
            return
        }

        // A null decrypt result sets loadFailed and publishes an empty map, yet the diff is still
        // refreshed.
        viewModel.loadFailed.value = decoded == null
        viewModel.revisionData.value = decoded ?: emptyMap()
        viewModel.isLoading.value = false
        viewModel.refreshDiff()
    }
}
