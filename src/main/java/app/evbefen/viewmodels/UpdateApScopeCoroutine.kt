/*
 * Sends a new scope for one access point to the server and mirrors it locally. The name is sent
 * encrypted when CryptoMgr returns a value, else plain. On failure a danger banner is shown and
 * local state is left as it was; on success the cached scope is updated, the device list refreshed
 * and a success banner shown.
 */
package app.evbefen.viewmodels

import app.evbefen.models.Ap
import app.evbefen.passwordgen.BannerManager
import app.evbefen.passwordgen.BannerType as BannerStyle
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.Logger
import app.evbefen.ui6.AppContextHolder
import url.StringResources

internal class UpdateApScopeCoroutine(
    private val viewModel: ApsViewModel,
    private val apId: String,
    private val scope: Set<String>?
) {
    suspend fun run() {
        // An id not in accessPoints yields an empty name instead of failing.
        val encName =
            viewModel.accessPoints.find { it.id == apId }
                ?.name
                .orEmpty()
        val payload: MutableMap<String, Any?> =
            mutableMapOf<String, Any?>("id" to apId).apply {
                val nameEnc = CryptoMgr.encNameWithAK(encName)
                if (nameEnc != null) put("name_enc", nameEnc) else put("name", encName)
                // A null scope is sent as an empty list.
                put("scope", scope?.toList() ?: emptyList<String>())
            }
        val error = API.post("app_update", payload).exceptionOrNull()
        if (error != null) {
            Logger.error("[ApsVM] 無法更新 Access Point scope：$error", "ApsVM")
            val context = AppContextHolder.context
            // The message is localized only when an app context is held; otherwise the English
            // text is shown.
            BannerManager.showDanger(
                if (context != null) StringResources.localized(context, "Failed to update scope")
                else "Failed to update scope"
            )
            return
        }
        // An empty or null scope is stored locally as null, so an empty set sent to the server
        // becomes null here.
        viewModel.accessPoints.find { it.id == apId }?.scope =
            if (scope != null && scope.isNotEmpty()) scope else null
        viewModel.refreshDeviceList()
        val context = AppContextHolder.context
        BannerManager.addMessage(
            if (context != null) StringResources.localized(context, "Scope updated") else "Scope updated",
            BannerStyle.SUCCESS
        )
    }
}
