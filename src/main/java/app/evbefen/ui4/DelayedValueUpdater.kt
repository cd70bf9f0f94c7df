/*
 * Waits 500 ms, then normalizes the text in source with UrlNormalizer and writes the result into
 * target.
 */
package app.evbefen.ui4

import coroutines.CoroutineBuilders
import coroutines.LaunchScope
import runtime.MutableState
import runtime.*
import url.UrlNormalizer

class DelayedValueUpdater(
    private val source: MutableState<String>,
    private val target: MutableState<String?>,
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        CoroutineBuilders.delay(500L)
        // The source is read after the delay, so edits made during the wait are used.
        val normalized = UrlNormalizer.normalizeUrl(this.source.getValue())
        // An empty result is stored as no value.
        this.target.setValue(if (normalized == null || normalized.length <= 0) null else normalized)
    }
}
