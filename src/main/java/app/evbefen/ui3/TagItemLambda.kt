/*
 * Draws one tag in either of two layouts chosen by `$kind`. Both layouts receive the tag,
 * `$enabled` and `$selected`.
 */
package app.evbefen.ui3
import u0.*

import app.evbefen.common.TagRow
import app.evbefen.services.Tag
import app.evbefen.tags.TagListItem

class TagItemLambda(
    val `$tag`: Tag,
    val `$enabled`: Boolean,
    val `$selected`: Boolean,
    val `$indexOrChanged`: Int,
    val `$changedOrIndex`: Int,
    val `$kind`: Int
) : (u0.o_2, Int) -> Unit {
    override fun invoke(var1: u0.o_2, var2: Int) {
        if (`$kind` == 0) {
            // For kind 0, `$changedOrIndex` supplies the flags through u0.d_2.X with bit 0 set.
            // For other kinds, `$indexOrChanged` takes that role and the other field is passed as
            // stored.
            val changedFlags = u0.d_2.X(`$changedOrIndex` or 1)
            TagRow(`$indexOrChanged`, changedFlags, `$tag`, var1, `$enabled`, `$selected`)
        } else {
            val changedFlags = u0.d_2.X(`$indexOrChanged` or 1)
            TagListItem(changedFlags, `$changedOrIndex`, `$tag`, var1, `$enabled`, `$selected`)
        }
    }
}
