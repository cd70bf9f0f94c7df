package app.evbefen.lists

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import app.evbefen.models.ApItem

/**
 * A lazy list's items. Kind 11: the device list, one row per ApItem keyed by its id
 * (screens.ListItemContent kind 2, with the ticking clock the unlock countdowns read and the
 * two selection states).
 */
class LazyItemsContent(
    private val items: State<List<*>>,
    private val tick: MutableIntState,
    private val first: MutableState<*>,
    private val second: MutableState<*>,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        check(kind == 11) { "LazyItemsContent has no body $kind" }
        val list = items.value
        scope.items(list.size, key = { index -> (list[index] as ApItem).id }) { index ->
            screens.ListItemContent(list, tick, first, second).invoke(this, index, currentComposer, 0)
        }
    }
}
