/*
 * Maps a list index to a key for the item at that position. The kind decides which model type the
 * item is cast to and which of its fields is returned as the key. The index arrives as Any and is
 * read as a Number before the list is indexed.
 */
package app.evbefen.ui

import app.evbefen.models.AliasList
import app.evbefen.models.BlockedUser
import app.evbefen.models.ChangelogEntry
import app.evbefen.models.RecipientPk
import app.evbefen.models.SharePending
import app.evbefen.models.TixComment
import app.evbefen.models.TixItem
import app.evbefen.models.TwoFAItem
import app.evbefen.services.BkupInfo
import app.evbefen.services.LogEntry
import app.evbefen.services.Tag
import app.evbefen.viewmodels.TrashItem
import app.evbefen.viewmodels.PswdGroup
import kotlin.jvm.internal.Lambda

// Builds list item keys; kinds without a key still read the item and return null.
internal class ItemKeyLambda(
    private val kind: Int,
    private val items: List<*>,
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    /**
     * Every branch reads items[index] first. An index outside 0 until items.size therefore throws
     * IndexOutOfBoundsException even for kinds that return null, and an item of the wrong type
     * throws ClassCastException. A Long index is truncated by toInt.
     */
    override fun invoke(index: Any?): Any? = when (kind) {
                0 -> { val intValue = (index as Number).toInt(); (items[intValue] as PswdGroup).id }
                1 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                2 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                // Backup entries are keyed by the absolute path of their file, so two entries for
                // the same file get the same key.
                3 -> { val intValue = (index as Number).toInt(); (items[intValue] as BkupInfo).file.absolutePath }
                4 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                // Blocked users, like recipients in kind 24, are keyed by safeId rather than by
                // id.
                5 -> { val intValue = (index as Number).toInt(); (items[intValue] as BlockedUser).safeId }
                6 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                7 -> { val intValue = (index as Number).toInt(); (items[intValue] as ChangelogEntry).version }
                8 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                // The key joins the timestamp and the index, so entries with timestamp 42 at
                // indexes 3 and 4 get "42_3" and "42_4". The same entry moved to another index
                // gets a new key.
                9 -> { val intValue = (index as Number).toInt(); "${(items[intValue] as LogEntry).timestamp}_$intValue" }
                10 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                11 -> { val intValue = (index as Number).toInt(); (items[intValue] as AliasList.Item).id }
                12 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                13 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                14 -> { val intValue = (index as Number).toInt(); (items[intValue] as Tag).id }
                15 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                16 -> { val intValue = (index as Number).toInt(); (items[intValue] as TixComment).id }
                17 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                18 -> { val intValue = (index as Number).toInt(); (items[intValue] as TixItem).uuid }
                // Ticket items are keyed by uuid, while ticket comments in kind 16 use id.
                19 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                20 -> { val intValue = (index as Number).toInt(); (items[intValue] as TrashItem).id }
                21 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                22 -> { val intValue = (index as Number).toInt(); (items[intValue] as SharePending).id }
                23 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                24 -> { val intValue = (index as Number).toInt(); (items[intValue] as RecipientPk).safeId }
                25 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                26 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                27 -> { val intValue = (index as Number).toInt(); (items[intValue] as TwoFAItem).id }
                // Kind 28, and any kind above 28 or below 0, yields no key.
                28 -> { val intValue = (index as Number).toInt(); items[intValue]; null }
                else -> { val intValue = (index as Number).toInt(); items[intValue]; null }
            }
}
