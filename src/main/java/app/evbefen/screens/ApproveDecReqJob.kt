/*
 * Runs one approval of a decryption request through DecReqApproveActivity and closes that activity
 * afterwards, returning to MainActivity when approval fails or throws.
 */
package app.evbefen.screens

import android.content.Intent
import app.evbefen.DecReqApproveActivity
import app.evbefen.MainActivity
import app.evbefen.services.Logger

/**
 * 核准一個解密請求，完成後關閉 Activity。
 */
class ApproveDecReqJob(
    private val activity: DecReqApproveActivity,
    private val safeId: String,
    private val requestId: Long,
) {
    suspend fun run() {
        // An exception is logged and counted as a failure.
        val success = try {
            DecReqApproveActivity.approveRequest(activity, safeId, requestId)
        } catch (e: Exception) {
            Logger.error("[DecReqApproveActivity] 核准流程失敗：${e.message}", "DecReqApproveActivity")
            false
        }

        // 失敗時回到 MainActivity
        if (!success) {
            // NEW_TASK with CLEAR_TOP brings up MainActivity and clears activities stacked above
            // it.
            activity.startActivity(
                Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
            )
        }
        // The activity finishes in both the success and the failure case.
        activity.finish()
    }
}
