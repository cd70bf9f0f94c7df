/*
 * Fills one position of a list, with the meaning of each constructor field decided by `$kind`. For
 * kind 0 the Any? fields hold the alias-list, loading and busy states, and the item is wrapped in
 * _CardContainer around an AliasItemCard. For other kinds they hold a scope, a FileItemsViewModel
 * and a Context. Two TrashItemAction callbacks, built from `$input` and `$selected`, are kept
 * through var3.G and var3.a0, and TrashItemRow receives them along with an ItemActionLambda.
 */
package app.evbefen.ui3
import u0.*

import android.content.Context
import app.evbefen.models.AliasList
import app.evbefen.viewmodels.FileItemsViewModel
import app.evbefen.recovery.TrashItem
import app.evbefen.ui1.ItemActionLambda

/** Lazy list item content: kind 0 shows an alias card, any other kind shows a trash item row. */
class AliasListItemsLambda(
    val `$items`: List<*>,
    val `$input`: u0.V_2<*>,
    val `$selected`: u0.V_2<*>,
    val `$scopeOrList`: Any?,
    val `$modelOrLoading`: Any?,
    val `$contextOrBusy`: Any?,
    val `$kind`: Int
) : (c0.c_2, Int, u0.o_2, Int) -> Unit {
    override fun invoke(var1: c0.c_2, var2: Int, var3: u0.o_2, var4: Int) {
        // When bits 1–2 of var4 are clear, one of them is filled in from var3.f(var1): 4 if it
        // returns true, 2 if not.
        val dirty = if ((var4 and 6) == 0) (if (var3.f(var1)) 4 else 2) or var4 else var4
        // For var4 = 128 with f and d both false, dirty is 130, which becomes 146 after OR-ing 16,
        // and 146 and 0x93 equals 146. The body is then skipped if var3.x() returns true. For var4
        // = 0, the same steps give 18, so the row is drawn.
        if (((if ((var4 and 0x30) == 0) dirty or (if (var3.d(var2)) 32 else 16) else dirty) and 0x93) == 146 && var3.x()) {
            var3.K()
            return
        }
        if (`$kind` == 0) {
            // The casts below assume callers pass fields matching `$kind`. A mismatch throws
            // ClassCastException.
            val item = `$items`.get(var2) as AliasList.Item
            val showLoading = `$modelOrLoading` as u0.V_2<Any?>
            val busy = `$contextOrBusy` as u0.V_2<Any?>
            val aliases = `$scopeOrList` as u0.V_2<Any?>
            _CardContainer(C0.b_2.b(-1148085591, AliasItemCard(item, `$input`, `$selected`, aliases, showLoading, busy), var3), var3, 6)
        } else {
            val item = `$items`.get(var2) as TrashItem
            val scope = `$scopeOrList` as H5.e_2
            val model = `$modelOrLoading` as FileItemsViewModel
            val context = `$contextOrBusy` as Context
            val a = ItemActionLambda(scope, model, item, context, 6)
            var3.R(1482555990)
            val firstState = `$input`
            val firstInvalid = var3.f(firstState) or var3.f(item)
            var firstAction = var3.G()
            val empty = u0.l_2.a
            // The cached action is replaced only when the state or the item changes, or when G
            // returns the u0.l_2.a marker.
            if (firstInvalid || firstAction === empty) {
                firstAction = TrashItemAction(item, firstState, 0)
                var3.a0(firstAction)
            }
            @Suppress("UNCHECKED_CAST")
            val a_ = firstAction as () -> Unit
            var3.p(false)
            var3.R(1482556057)
            val secondState = `$selected`
            val secondInvalid = var3.f(secondState) or var3.f(item)
            var secondAction = var3.G()
            // The second action uses `$selected` and the last TrashItemAction argument 1. Its
            // cache check is bracketed separately by its own R constant.
            if (secondInvalid || secondAction === empty) {
                secondAction = TrashItemAction(item, secondState, 1)
                var3.a0(secondAction)
            }
            @Suppress("UNCHECKED_CAST")
            val a__ = secondAction as () -> Unit
            var3.p(false)
            TrashItemRow(item, a, a_, a__, var3, 0)
        }
    }
}
