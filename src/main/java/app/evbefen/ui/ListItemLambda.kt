/*
 * Renders one lazy-list row for the item at the given index. Kind 0 treats the items as PswdGroup
 * entries and any other kind treats them as NoteItem entries; both pass the actions list and the
 * navigator into the card they draw. Before drawing, the scope and index change bits are worked
 * out, and the row is skipped when they show nothing changed.
 */
package app.evbefen.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.evbefen.models.NoteItem
import app.evbefen.models.PswdItem
import app.evbefen.ui5.NoteEntryLambda
import app.evbefen.ui6.NoteCard
import app.evbefen.ui6.PasswordItemCard
import app.evbefen.ui6.PswdItemSlot
import app.evbefen.ui.calls.drawContent
import app.evbefen.viewmodels.PswdGroup
import kotlin.jvm.internal.Lambda

internal class ListItemLambda(
    private val items: List<Any>,
    private val actions: List<Any>,
    private val navigator: NavController,
    private val kind: Int,
) : Lambda<Any?>(4),
    Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?) {
        when (kind) {
            0 -> {
                val scope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Fold the scope and index change bits into the caller's flags.
                val changedWithScope = if ((changed and 0x6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                // If the index bits 0x30 are unset, the caller gave no answer, so
                // composer.changed(index) adds 32 when the index changed and 16 when it did not.
                val combinedChanged = if ((changed and 0x30) == 0) changedWithScope or (if (composer.changed(index)) 32 else 16) else changedWithScope
                // The row is skipped only when the masked flags equal 146. With caller flags 128
                // and an unchanged scope and index, 128|2|16 = 146, and a skipping composer jumps
                // to the group end. With caller flags 0 the result is 18, and the row is drawn.
                if ((combinedChanged and 0x93) != 146 || !composer.skipping) {
                    val group = items[index] as PswdGroup
                    // A one-item group draws PasswordItemCard for that item with action code 0,
                    // and a group of zero or several items draws PswdItemSlot with code 1. The two
                    // replaceable groups have distinct numbers, so switching between branches
                    // replaces the content instead of reusing it.
                    if (group.items.size == 1) { composer.startReplaceableGroup(200073964); composer.drawContent { PasswordItemCard(group.items[0] as PswdItem, actions as List<String>, PswdNavAction(navigator, group, 0)) }; composer.endReplaceableGroup() } else { composer.startReplaceableGroup(200074447); composer.drawContent { PswdItemSlot(group, actions as List<String>, PswdNavAction(navigator, group, 1)) }; composer.endReplaceableGroup() }
                } else { composer.skipToGroupEnd() }
                Unit
            }
            else -> {
                val scope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Fold the scope and index change bits into the caller's flags.
                val changedWithScope = if ((changed and 0x6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                val combinedChanged = if ((changed and 0x30) == 0) changedWithScope or (if (composer.changed(index)) 32 else 16) else changedWithScope
                if ((combinedChanged and 0x93) != 146 || !composer.skipping) {
                    val item = items[index] as NoteItem
                    // Each note row gets a NoteEntryLambda built with code 18 and that note item.
                    val noteAction = NoteEntryLambda(navigator, 18, item)
                    composer.drawContent { NoteCard(item, actions as List<String>, noteAction) }
                } else { composer.skipToGroupEnd() }
                Unit
            }
        }
    }
}
