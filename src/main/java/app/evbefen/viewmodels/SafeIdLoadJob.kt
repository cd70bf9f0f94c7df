/*
 * Fetches the available IDs with a post to "user_reg_req", converts them to integers and publishes
 * them to options. A missing, empty or unparsable list logs an error and shows a danger banner,
 * and options keeps its old value. errorState is true for the whole run and reset in finally, so
 * it also clears if the request or parsing throws. Request failures go to handleExpiredError first
 * and are logged only when it returns false; those failures show no banner here.
 */
package app.evbefen.viewmodels

import app.evbefen.passwordgen.BannerManager
import app.evbefen.services.API
import app.evbefen.services.Logger
import app.evbefen.ui6.AppContextHolder
import url.StringResources

/**
 * 抓可分享 ID 清單的一段工作,抽出來給 loadSafeIDs 排進 viewModelScope。
 */
internal class SafeIdLoadJob(
    private val viewModel: SharePickerViewModel,
) {
    suspend operator fun invoke() {
        val c = viewModel
        c.errorState.value = true
        try {
            val result = API.post("user_reg_req", emptyMap())
            val error = result.exceptionOrNull()
            if (error == null) {
                // A missing key or a non-list value both give null and take the no-IDs branch
                // below.
                val raw = result.getOrThrow()["avail_safe_ids"] as? List<*>
                if (raw != null && raw.isNotEmpty()) {
                    // ID 可能是字串或數字
                    val ids = raw.mapNotNull {
                        // Entries that are neither numeric strings nor numbers are dropped, so
                        // ["7", 8, "x"] becomes [7, 8]. Number.toInt truncates, so 3.9 becomes 3.
                        when (it) {
                            is String -> it.toIntOrNull()
                            is Number -> it.toInt()
                            else -> null
                        }
                    }
                    if (ids.isEmpty()) {
                        Logger.error(
                            "[SelectSafeIDVM] ID 解析失敗，清單為空",
                            tag = "SelectSafeIDVM",
                        )
                        val context = AppContextHolder.context
                        BannerManager.showDanger(
                            if (context != null) StringResources.localized(context, "Failed to load available IDs. Please try again.")
                            else "Failed to load available IDs. Please try again."
                        )
                    } else {
                        c.options.value = ids
                    }
                } else {
                    Logger.error(
                        "[SelectSafeIDVM] 回應中無可用 ID",
                        tag = "SelectSafeIDVM",
                    )
                    val context = AppContextHolder.context
                    BannerManager.showDanger(
                        if (context != null) StringResources.localized(context, "No available IDs found. Please contact support.")
                        else "No available IDs found. Please contact support."
                    )
                }
            } else if (!c.handleExpiredError(error)) {
                Logger.error(
                    "[SelectSafeIDVM] 無法載入識別碼：$error",
                    tag = "SelectSafeIDVM",
                )
            }
        } finally {
            c.errorState.value = false
        }
    }
}
