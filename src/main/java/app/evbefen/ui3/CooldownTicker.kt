package app.evbefen.ui3

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class CooldownTicker(private val counter: MutableIntState) {
    // Counts down a single step; the effect is relaunched for the next one.
    private suspend fun CoroutineScope.tick() {
        // At zero nothing waits or decrements, so the counter never drops below zero.
        if (this@CooldownTicker.counter.intValue > 0) {
            delay(1000L)
            this@CooldownTicker.counter.intValue = this@CooldownTicker.counter.intValue - 1
        }
    }
}
