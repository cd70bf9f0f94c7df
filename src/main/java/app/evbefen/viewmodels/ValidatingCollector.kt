package app.evbefen.viewmodels

import app.evbefen.services.FuzzyMatcher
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
