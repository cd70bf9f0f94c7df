/*
 * Shows a danger banner for a failed save, filling the localized "Save failed: %s" text with the
 * exception's message, or empty text if it has none.
 */
package app.evbefen.viewmodels

import app.evbefen.passwordgen.BannerManager
import url.StringResources

/**
 * 儲存失敗紅條
 */
class SaveFailureReporter(private val error: Exception) {
    // 透過 BannerManager 顯示儲存失敗紅色提示條
    fun reportFailure() {
        BannerManager.showDanger(
            StringResources.getString(
                "Save failed: %s",
                error.message.orEmpty()
            )
        )
    }
}
