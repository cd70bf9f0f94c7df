/*
 * Renders one list row per index. It looks up the TwoFAItem, reads the shared clock, code map and
 * extras states, and passes them with a share action to TwoFAItemCard.
 */
package app.evbefen.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.evbefen.models.TwoFAItem
import app.evbefen.services.TOTPMgr
import c0.c_2
import j2.E_2
import app.evbefen.ui.UiActionLambda
import app.evbefen.ui6.EvbeFenScreens
import j2.*

internal class TotpItemsContent(
    private val items: List<TwoFAItem>,
    private val nowSeconds: MutableState<Int>,
    private val codes: MutableState<Map<String, String>>,
    private val extras: MutableState<List<String>>,
    private val scope: E_2,
) : @Composable (c_2, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: c_2, index: Int) {
        // The index must lie within items, and an index out of range throws.
        val item = items[index]
        val nowSec = nowSeconds.value
        // Reading nowSeconds makes the row recompose on each tick. Keying remember on nowSec and
        // period recomputes the countdown only when one of them changes.
        val seconds = remember(nowSec, item.period) { TOTPMgr.secondsUntilExpiry(item.period) }
        // currentCode is null when codes has no entry for item.id.
        EvbeFenScreens.TwoFAItemCard(
            item = item,
            currentCode = codes.value[item.id],
            totalAccounts = extras.value,
            secondsRemaining = seconds,
            onShare = UiActionLambda(item, scope),
        )
    }
}
