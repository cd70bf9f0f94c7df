package app.evbefen.ui6

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.evbefen.common.ApItemRow
import app.evbefen.models.ApItem

/** A device row called in compiled form (explicit composer): [ApItemRow]. */
object DeviceLinkKt {
    fun AccessPointRow(ap: ApItem, remaining: Double?, onClick: () -> Unit, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { ApItemRow(ap, remaining, onClick) }
        u0.fn<(Composer, Int) -> Unit>(content)(composer, 0)
    }
}
