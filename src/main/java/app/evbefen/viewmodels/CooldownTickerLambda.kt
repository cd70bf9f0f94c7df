/*
 * A suspend function object that a caller runs inside a coroutine scope, keeping the view model's
 * cooldown state in step with the report service.
 */
package app.evbefen.viewmodels

import app.evbefen.services.DebugReportAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 每秒將 DebugReportAPI.cooldownRemaining() 寫入 cooldownState，直到協程被取消。
 */
internal class CooldownTickerLambda(private val viewModel: DebugReportViewModel, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke( scope: CoroutineScope ) {
        while ( true  ) {
            viewModel . cooldownState . value = DebugReportAPI.cooldownRemaining(  )
            // This delay is the loop's only suspension point, so it is also where cancellation
            // takes effect.
            delay(   1000L   )
        }
    }
}
