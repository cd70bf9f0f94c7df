/*
 * Holds arguments for one of two composables and passes them on when invoked. The fields are
 * shared between the two kinds, with their meaning decided by `$kind`.
 */
package app.evbefen.ui3
import u0.*

import app.evbefen.common.IconLabel
import app.evbefen.models.PluginButton
import app.evbefen.plugins.PluginButtonItem

/** Kind 0 shows an icon with a label, kind 1 shows a plugin button. */
class ButtonContentLambda : (u0.o_2, Int) -> Unit {
    val `$kind`: Int
    val `$primary`: Any?
    val `$secondary`: Any?
    val `$size`: Long
    /**
     * Holds the changed flags for kind 0 and the button index for kind 1.
     */
    val `$changedOrIndex`: Int
    /**
     * Holds the defaults mask for kind 0 and the changed flags for kind 1.
     */
    val `$defaultOrChanged`: Int

    constructor(icon: T0.f_2, label: String, size: Long, changed: Int, defaults: Int) {
        `$kind` = 0
        `$primary` = icon
        `$secondary` = label
        `$size` = size
        `$changedOrIndex` = changed
        `$defaultOrChanged` = defaults
    }

    /**
     * For this kind, `$secondary` holds a G0.p_2 modifier, not a label.
     */
    constructor(button: PluginButton, index: Int, size: Long, modifier: G0.p_2, changed: Int) {
        `$kind` = 1
        `$primary` = button
        `$changedOrIndex` = index
        `$size` = size
        `$secondary` = modifier
        `$defaultOrChanged` = changed
    }

    override fun invoke(var1: u0.o_2, var2: Int) {
        if (`$kind` == 0) {
            // Only the field holding changed flags gets bit 0 set before u0.d_2.X. The other field
            // is passed as stored.
            val changedFlags = u0.d_2.X(`$changedOrIndex` or 1)
            IconLabel(`$primary` as T0.f_2, `$secondary` as String, `$size`, var1, changedFlags, `$defaultOrChanged`)
        } else {
            val changedFlags = u0.d_2.X(`$defaultOrChanged` or 1)
            PluginButtonItem(`$primary` as PluginButton, `$changedOrIndex`, `$size`, `$secondary` as G0.p_2, var1, changedFlags)
        }
    }
}
