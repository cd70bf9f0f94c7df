/*
 * Fills a lazy list from the List held in items. invoke reads that list, then hands its size, two
 * ItemKeyLambda instances and a per-item content lambda to listScope.e. Kind 0 builds rows with
 * ListItemContent; any other kind uses ItemContentLambda with tag 2. Both pass the same selection
 * and scope.
 */
package screens
import u0.*

import app.evbefen.ui.ItemKeyLambda
import app.evbefen.ui3.ItemContentLambda
import c0.e

class LazyListBuilder(@JvmField val items: u0.V_2<*>, @JvmField val selection: u0.V_2<*>, @JvmField val scope: H5.e_2, @JvmField val kind: Int) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        val listScope = o as androidx.compose.foundation.lazy.LazyListScope
        when (kind) {
            0 -> {
                // The value is read on each invoke, so the count matches the list at that moment.
                // A value that is not a List throws here.
                val list = items.getValue() as List<*>
                listScope.e(list.size, ItemKeyLambda(5, list), ItemKeyLambda(6, list), C0.a_2(ListItemContent(list, selection, scope, items), true, -632812321))
            }
            else -> {
                val list = items.getValue() as List<*>
                listScope.e(list.size, ItemKeyLambda(22, list), ItemKeyLambda(23, list), C0.a_2(ItemContentLambda(list, selection, scope, 2), true, -632812321))
            }
        }
        return Unit
    }
}
