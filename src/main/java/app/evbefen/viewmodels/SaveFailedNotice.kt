/*
 * Shows a danger banner for a failed save, and a null exception message is filled in as an empty
 * string.
 */
package app.evbefen.viewmodels

import app.evbefen.passwordgen.BannerManager
import kotlinx.coroutines.CoroutineScope
import url.StringResources

/**
 * 儲存失敗通知：將原因經 %s 帶入可譯格式字串。
 */
internal class SaveFailedNotice(private val error: Exception) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        BannerManager.showDanger(
            StringResources.get("Save failed: %s", error.message ?: "")
        )
    }
}
