package app.evbefen.viewmodels

import app.evbefen.services.FuzzyMatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ValidatingCollector<T>(
    private val downstream: FlowCollector<T?>,
    private val mode: Int, // 0: nickname validation, otherwise: search tokens
) : FlowCollector<String> {
    /**
     * The caller must pick T to match mode: NicknameValidation for 0, the FuzzyMatcher.tokens
     * result otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: String) {
        when (mode) {
            // Lengths 1 to 20 pass and 21 fails.
            0 -> downstream.emit(
                (if (value.isEmpty()) NicknameValidation("Nickname cannot be empty", false)
                else if (value.length > 20) NicknameValidation("Nickname must be less than 20 characters", false)
                else NicknameValidation("Looks good!", true)) as T
            )
            else -> downstream.emit(FuzzyMatcher.tokens(value) as T)
        }
    }
}

/** The nickname check's result (message, valid), as the share picker's summary starts it. */
typealias ValidationResult = NicknameValidation

/** [source] mapped by [ValidatingCollector] in [mode]: T as that mode emits it. */
class QueryMapper<T>(private val source: Flow<String>, private val mode: Int) : Flow<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) =
        source.collect(ValidatingCollector(collector as FlowCollector<T?>, mode))
}
