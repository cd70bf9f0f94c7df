/*
 * Restarts the password item details composable with the captured item, which may be null, and the
 * captured actions. It passes the callback's composer and flags built from the captured changed
 * value with its lowest bit set. The incoming p2 is not read.
 */
package app.evbefen.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.evbefen.models.PswdItem
import app.evbefen.screens.PswdDetailScreen
import app.evbefen.viewmodels.PswdDetailViewModel
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda that invokes the item details composable again with the
 * captured item and actions.
 */
class ItemActionLambda(
    private val item: PswdItem?,
    private val actions: ItemActions,
    viewModel: PswdDetailViewModel,
    private val changed: Int,
    private val kind: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> PswdDetailScreen.Details(
                item,
                actions, p1, updateChangedFlags(changed or 1)
            )
            else -> PswdDetailScreen.Details(
                item,
                actions, p1, updateChangedFlags(changed or 1)
            )
        }
    }
}
