/*
 * Runs one backup through BkupMgr, using the view model's importing flag to refuse a second run
 * while one is active. On success it refreshes the view model's backup list and last-backup date,
 * and it returns whether the backup succeeded.
 */
package app.evbefen.viewmodels

import android.app.Application
import app.evbefen.services.BkupMgr
import app.evbefen.services.Logger

/**
 * 建立備份；已在進行中時直接回傳 false，完成後一律清除進行中旗標。
 */
class CreateBkupAction(
    private val viewModel: BackupViewModel2
) {
    suspend operator fun invoke(): Boolean {
        if (viewModel.importing.value) {
            return false
        }
        viewModel.importing.value = true

        try {
            val ctx = viewModel.getApplication<Application>()
            val fileResult = BkupMgr.createBkup(ctx)
            // Only a null result from createBkup counts as a failure.
            val isSuccess = fileResult != null

            if (isSuccess) {
                viewModel.importStatus.value = BkupMgr.listBkups(ctx)
                viewModel.lastBkupDate.value = BkupMgr.getLastBkupDate()
                Logger.success("[BkupVM] 備份建立成功", "BkupVM")
            } else {
                Logger.error("[BkupVM] 備份建立失敗", "BkupVM")
            }

            return isSuccess
        } finally {
            // This runs on success, on failure and when createBkup throws, so an exception cannot
            // leave importing stuck at true and block every later backup.
            viewModel.importing.value = false
        }
    }
}
