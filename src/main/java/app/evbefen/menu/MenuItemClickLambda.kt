package app.evbefen.menu

import androidx.compose.runtime.MutableState

/** A menu entry's click: hands the entry's [text] to [onSelect] and closes the menu ([expanded] false). */
class MenuItemClickLambda(
    private val onSelect: (String) -> Unit,
    private val text: String,
    private val expanded: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        onSelect(text)
        (expanded as MutableState<Boolean>).value = false
    }
}
