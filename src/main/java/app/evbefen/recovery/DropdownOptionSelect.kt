package app.evbefen.recovery

import androidx.compose.runtime.MutableState

/** R8's click group: kind 12 picks a dropdown option (the setter gets its key) and closes the menu. */
class DropdownOptionSelect(
    private val kind: Int,
    private val onSelect: (String) -> Unit,
    private val key: String,
    private val expanded: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
) : () -> Unit {
    override fun invoke() {
        check(kind == 12) { "DropdownOptionSelect has no body $kind" }
        onSelect(key)
        expanded.value = false
    }
}
