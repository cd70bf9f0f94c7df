/*
 * Builds lazy list items from a LazyListScope: it reads the current list from itemsState once and
 * registers one item per element. The key and content-type functions are built over that same
 * list. caseIndex 0 uses ListRowContent, which also gets itemsState; every other value uses
 * ListItemContent.
 */
package app.evbefen.ui
import u0.*

import androidx.compose.foundation.lazy.LazyListScope
import kotlin.jvm.internal.Lambda
import shared.ListItemLambda

class LazyListContentLambda(
  val itemsState: u0.W_2<*>,
  val selectedState: u0.W_2<*>,
  val onItemClick: H5.e_2,
  val caseIndex: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {

  override fun invoke(p1: Any?) {
    when (caseIndex) {
      0 -> {
        val lazyListScope = p1 as LazyListScope
        val items = itemsState.value as List<*>
        val count = items.size
        val key = ListItemLambda(items, 5)
        val contentType = ListItemLambda(items, 6)
        val itemContent = ListRowContent(items, selectedState, onItemClick, itemsState)
        // The count, keys, content types and row content all come from the one list snapshot, so
        // indices stay in step. An empty list registers zero items.
        lazyListScope.items(count, key, contentType, C0.a_2(itemContent, true, -632812321))
      }
      else -> {
        val lazyListScope = p1 as LazyListScope
        val items = itemsState.value as List<*>
        val count = items.size
        val key = ListItemLambda(items, 22)
        val contentType = ListItemLambda(items, 23)
        val itemContent = ListItemContent(items, selectedState, onItemClick, 2)
        lazyListScope.items(count, key, contentType, C0.a_2(itemContent, true, -632812321))
      }
    }
  }
}
