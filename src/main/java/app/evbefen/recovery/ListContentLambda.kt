package app.evbefen.recovery

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State
import app.evbefen.services.Tag
import app.evbefen.ui6.TagScreens

/**
 * A lazy list's content; [kind] 5 is the tags list of the tag settings: one row per tag of
 * [items], with the move buttons of its place in the list.
 */
class ListContentLambda(private val items: State<*>, private val kind: Int) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val tags = items.value as List<*>
        scope.itemsIndexed(tags) { index, tag ->
            TagScreens.TagItem(tag as Tag, index == 0, index == tags.lastIndex, index)
        }
    }
}
