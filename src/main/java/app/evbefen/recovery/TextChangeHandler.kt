package app.evbefen.recovery

import androidx.compose.runtime.MutableState

/**
 * Text-change callback: stores the new text in [first]; kinds 0 and 1 clear
 * [second], any other kind sets it to true.
 */
class TextChangeHandler(
    private val first: MutableState<String?>,
    private val second: MutableState<Boolean?>,
    private val kind: Int
) : (String) -> Unit {
    /**
     * Every kind stores the text exactly as given, so an empty string is stored as empty, never as
     * null. Any kind other than 0 or 1 takes the branch that sets second to true.
     */
    override operator fun invoke(p1: String) {
        when (kind) {
            0 -> {
                first.value  = p1
                second.value = null
            }
            1 -> {
                first.value  = p1
                second.value = null
            }
            else -> {
                first.value  = p1
                second.value = true
            }
        }
    }
}
