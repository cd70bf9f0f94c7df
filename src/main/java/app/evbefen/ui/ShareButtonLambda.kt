/*
 * Builds the content of a share or delete button from the item's shared state, with a null item
 * treated as not shared. Kind 0 picks one of two icons and adds the Exit Share label only for
 * shared items. Other kinds show only a text label: Exit Share or Delete, each with its own key.
 */
package app.evbefen.ui
import u0.*

import app.evbefen.models.PswdItem
import app.evbefen.screens.NavHelpers
import r0.X3_2
import r0.Y0_2
import t3.D2_2
import t3.t3_2

class ShareButtonLambda(@JvmField val item: PswdItem?, @JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(scope: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as u0.o_2
        // The third argument is the change mask, e.g. 16 or 18 masked with 0x51 gives 16 and
        // allows the skip, while 17 gives 17 and always rebuilds.
        val changed = (p3 as Number).toInt()
        when (kind) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // D2_2 is used for shared items and t3_2 otherwise; the icon call gets a size
                    // of 20 on the modifier.
                    val icon = if (item != null && item.isShared) D2_2.a() else t3_2.a()
                    val modifier = G0.m_2.a
                    Y0_2.a(icon, null, androidx.compose.foundation.layout.c_2.k(modifier, 20), 0L, composer, 432, 8)
                    if (item != null && item.isShared) {
                        X3_2.b(NavHelpers.paddedLabel(modifier, 6, composer, "Exit Share", composer), null, 0L, n3.g_2.c(14), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062)
                    }
                }
            }
            else -> {
                // Same skip test as kind 0, using the same mask.
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val key: Int
                    val label: String
                    // The key and the label always change together, so the same key is never used
                    // with a different text.
                    if (item != null && item.isShared) {
                        key = 783997128
                        label = "Exit Share"
                    } else {
                        key = 783997149
                        label = "Delete"
                    }
                    X3_2.b(NavHelpers.labelWithFlag(composer, key, label, composer, false), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
        }
        return Unit
    }
}
