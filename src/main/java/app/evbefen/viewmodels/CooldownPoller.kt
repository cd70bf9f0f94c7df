/*
 * Publishes a cooldown countdown to a view model's flow once per second until it reaches zero.
 */
package app.evbefen.viewmodels

import app.evbefen.services.DebugReportAPI
import kotlinx.coroutines.delay

/**
 * 每秒輪詢 [DebugReportAPI.cooldownRemaining]，將倒數值寫回 [DebugReportViewModel.cooldownFlow]，歸零時結束。
 */
internal suspend fun cooldownPoller(owner: DebugReportViewModel) {
    while (true) {
        val rem = DebugReportAPI.cooldownRemaining()
        // Zero is written before the loop stops, so observers always see the final value.
        owner.cooldownFlow.value = rem
        if (rem == 0) break
        delay(1000L)
    }
}
