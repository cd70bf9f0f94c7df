package rows

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.evbefen.models.TwoFAItem
import app.evbefen.ui4.TotpItemsContent

/** The 2FA list's rows (kind 1): one TotpItemsContent card per item, with the clock tick, the codes and the accounts. */
class RowContent(
    private val items: MutableState<*>, private val now: MutableState<*>, private val codes: MutableState<*>,
    private val extras: MutableState<*>, private val navigator: NavController, @Suppress("unused") private val kind: Int,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        val list = items.value as List<TwoFAItem>
        scope.items(list.size, key = { list[it].id }) {
            TotpItemsContent(list, now as MutableState<Int>, codes as MutableState<Map<String, String>>, extras as MutableState<List<String>>, navigator)(this, it)
        }
    }
}
