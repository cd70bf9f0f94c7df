/*
 * Wraps BkupMgr.checkAndRunAutoBkup for one activity in a suspend run method.
 */
package app.evbefen.screens

import android.app.Activity
import app.evbefen.services.BkupMgr

/**
 * 自動備份檢查 Job。
 *
 * - 流程邏輯在 BkupMgr.checkAndRunAutoBkup。
 */
class AutoBackupJob(
    private val activity: Activity,
) {
    suspend fun run() {
        BkupMgr.checkAndRunAutoBkup(activity)
    }
}
