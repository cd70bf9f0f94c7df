/*
 * Sends the share to each non-null recipient key in order and stops without a banner as soon as
 * isActive turns false. At the end it shows one banner: success plus setShareDone when every send
 * worked, or a danger banner otherwise.
 */
package app.evbefen.viewmodels

import app.evbefen.models.RecipientPk
import app.evbefen.passwordgen.BannerLevel
import app.evbefen.passwordgen.BannerManager
import app.evbefen.services.ShareMgr
import app.evbefen.ui6.AppContextHolder
import url.StringResources

suspend fun sendToEachCoroutine(
    recipients: List<RecipientPk?>,
    isActive: () -> Boolean,
    viewModel: ShareViewModel,
    shareId: String,
    token: Any,
) {
    try {
        var allSucceeded = true
        // Null entries are skipped by the continue in the call arguments and don't count as
        // failures.
        for (pk in recipients) {
            // Checked both before and after each send, so a share that ends mid-loop shows no
            // banner.
            if (!isActive()) return
            val ok = ShareMgr.sendShare(
                pk = pk ?: continue,
                fileIds = kotlin.collections.listOf(viewModel.currentUserId),
                perm = shareId,
                guard = isActive,
            )
            if (!isActive()) return
            if (!ok) allSucceeded = false
        }
        // With an empty or all-null list, allSucceeded stays true and the success banner is shown.
        if (allSucceeded) {
            val context = AppContextHolder.appContext
            BannerManager.addMessage(
                if (context != null) StringResources.localize(context, "Shared successfully") else "Shared successfully",
                BannerLevel.SUCCESS,
            )
            viewModel.setShareDone(true)
        } else {
            val context = AppContextHolder.appContext
            BannerManager.showDanger(
                if (context != null) StringResources.localize(context, "Some shares failed") else "Some shares failed"
            )
        }
    } finally {
        // Only the request that still owns the token clears the sharing flag.
        if (viewModel.getCurrentToken() === token) {
            viewModel.setSharing(false)
        }
    }
}
