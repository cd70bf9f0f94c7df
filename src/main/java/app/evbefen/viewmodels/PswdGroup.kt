/*
 * Groups password items under an id and root domain together with a timestamp, giving value
 * equality and hashing over all four fields.
 */
package app.evbefen.viewmodels

import app.evbefen.models.PswdItem
import java.util.Date

data class PswdGroup internal constructor(
          val id: String
        , val rootDomain: String
        , val items: List<PswdItem>
        , val latestTimestamp: Date
) {
    override fun toString(): String {
        // The timestamp is printed under the label latestTsM, not under its property name.
        return "PswdGroup(id=" + this . id + ", rootDomain=" + this . rootDomain + ", items=" + this . items + ", latestTsM=" + this . latestTimestamp + ")"
    }

    override fun hashCode(): Int {
        // The items list contributes its own hash, so changing the contents of a list held by a
        // group changes the group's hash.
        return (  ( this . id . hashCode(    ) * 31 + this . rootDomain . hashCode(    ) ) * 31 + this . items . hashCode(    ) ) * 31 + this . latestTimestamp . hashCode(    )
    }

    override fun equals(  other: Any?  ) : Boolean {
        if ( this === other  ) {
            return true
        } else if ( other is app.evbefen.viewmodels.PswdGroup  ) {
            val group: app.evbefen.viewmodels.PswdGroup = other
            // Items are compared by list equality, which is order-sensitive, so the same items in
            // a different order make two groups unequal.
            if ( this . id == group . id && ( this . rootDomain == group . rootDomain && ( this . items == group . items && this . latestTimestamp == group . latestTimestamp ) ) ) {
                return true
            }
        }
        return false
    }
}
