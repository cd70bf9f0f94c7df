/*
 * Submits an approval for a decryption request, then finishes the activity; if the approval fails
 * or throws, it first opens MainActivity's review view.
 */
package app.evbefen.appstate

import android.content.Intent
import app.evbefen.DecReqApproveActivity
import app.evbefen.MainActivity
import app.evbefen.services.Logger

internal suspend fun DecReqApproveActivity.approveDecReq(
    safeId: String,
    requestedAt: Long,
    approverDeviceId: String
) {
    val approved = try {
        submitApproval(safeId, requestedAt, approverDeviceId)
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        // 核准失敗只記錄錯誤，視為未核准
        Logger.error("[DecReqApproveActivity] 核准流程失敗：${e.message}", "DecReqApproveActivity")
        false
    }

    // The safe_id extra comes from this activity's launching intent, not from the safeId
    // parameter.
    if (!approved) {
        // 核准未順利完成 → 帶使用者到主畫面的核准檢視
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setAction("app.evbefen.DEC_REQ_REVIEW")
                .putExtra("safe_id", intent.getStringExtra("safe_id"))
        )
    }
    // Runs on both paths, but not when the coroutine was cancelled.
    finish()
}
