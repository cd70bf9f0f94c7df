/*
 * Supplies the item content for lazy lists and navigation hosts as a four-argument lambda whose
 * integer `kind` picks one of five renderings: a clickable menu text, a ticket card, a
 * pending-share entry, a back-stack entry's screen, or an id badge. The invoke method casts the
 * composer argument and runs itemContent through bridge. For the list kinds, the second argument
 * is the item position, used to index `data` as a list. The `state` is handed to the click actions
 * built here, so changes they make to it are read back when the content recomposes.
 */
package app.evbefen.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.LocalOwnersProvider
import app.evbefen.menu.MenuItemClickLambda
import app.evbefen.models.SharePending
import app.evbefen.models.TixItem
import app.evbefen.share.ShareClickAction
import app.evbefen.ui.EntryContentLambda
import app.evbefen.ui.UiActionLambda
import app.evbefen.ui2.IndexActionLambda
import app.evbefen.ui6.PendingShareDialogs
import app.evbefen.ui6.TagScreens
import app.evbefen.viewmodels.SharePickerViewModel
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import r0.bridge

// Content for list items and navigation entries; `kind` selects which content is shown.
class ItemContentLambda : Lambda<Unit>, Function4<Any?, Any?, Any?, Any?, Unit> {
    /**
     * Picks the branch in itemContent: 0 menu text, 1 ticket card, 2 pending share, 3 navigation
     * entry, and any other value the id badge.
     */
    val kind: Int
    /**
     * Read as the list indexed by position for every kind except 3, where it is cast to the
     * SaveableStateHolder.
     */
    val data: Any?
    val state: MutableState<*>
    /**
     * Holds the collaborator for the chosen kind: the onSelect callback, a NavController, a
     * CoroutineScope, a State of visible entries, or a SharePickerViewModel.
     */
    val extra: Any?

    constructor(data: Any?, state: MutableState<*>, extra: Any?, kind: Int) : super(4) {
        this.kind = kind
        this.data = data
        this.state = state
        this.extra = extra
    }

    // Menu entries: a click hands the entry's text to onSelect
    constructor(items: List<*>, onSelect: (String) -> Unit, state: MutableState<*>) : super(4) {
        // Fixing kind 0 here makes itemContent read `data` as strings and `extra` as the onSelect
        // callback.
        this.kind = 0
        this.data = items
        this.extra = onSelect
        this.state = state
    }

    /** The content below, composed in the caller's composer. */
    override fun invoke(receiver: Any?, value: Any?, composerArg: Any?, changedArg: Any?) =
        (composerArg as Composer).bridge { itemContent(receiver, value, composerArg, changedArg) }

    @Composable
    private fun itemContent(receiver: Any?, value: Any?, composerArg: Any?, changedArg: Any?) {
        when (this.kind) {
            0 -> {
                // The list passes the position as a number, so a value of 2 selects the third
                // string.
                val index = (value as Number).toInt()
                val text = (this.data as List<*>)[index] as String
                val style = MaterialTheme.typography.bodyLarge
                val modifier = Modifier.fillMaxWidth(1.0f)
                @Suppress("UNCHECKED_CAST")
                val onSelect = this.extra as (String) -> Unit
                // Keyed on the callback, the text and the state, so the click handler is rebuilt
                // only when one of them changes.
                val onClick = remember(onSelect, text, this.state) {
                    MenuItemClickLambda(onSelect, text, this.state)
                }

                Text(
                    text = text,
                    modifier = modifier.clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
                    style = style
                )
            }
            1 -> {
                val index = (value as Number).toInt()
                val tixItem = (this.data as List<*>)[index] as TixItem
                // In this branch the state holds the set of selected ids.
                val selected = this.state.value as Set<*>

                // Selection compares the uuid lowercased with Locale.ROOT, so it only matches set
                // entries stored in lowercase. The card's click runs the UiActionLambda and
                // discards its result.
                TixItemCard(
                    tixItem,
                    selected.contains(tixItem.uuid.lowercase(Locale.ROOT)),
                    UiActionLambda(this.extra as NavController, 9, tixItem).let { action -> { action(); Unit } }
                )
            }
            2 -> {
                val index = (value as Number).toInt()
                val item = (this.data as List<*>)[index] as SharePending
                val scope = this.extra as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                this.state as MutableState<Set<String>>

                // The entry is selected when the state set contains item.id. The three
                // ShareClickAction instances share the item, scope and state and differ only in
                // their last argument, 0, 1 and 2.
                PendingShareDialogs.showPendingShare(
                    item,
                    (this.state.value as Set<*>).contains(item.id),
                    ShareClickAction(item, scope, this.state, 0),
                    ShareClickAction(item, scope, this.state, 1),
                    ShareClickAction(item, scope, this.state, 2)
                )
            }
            3 -> {
                // When the state flag is false, the requested entry is replaced by the last entry
                // in the visible list that equals it, or by null if none does.
                var entry = value as NavBackStackEntry?
                if (!(this.state.value as Boolean)) {
                    // Use the latest visible entry equal to the target
                    val entries = (this.extra as State<*>).value as List<*>
                    entry = entries.lastOrNull { entry == it } as NavBackStackEntry?
                }
                // A null entry composes nothing for this slot.
                if (entry != null) {
                    // Wraps EntryContentLambda, carrying the receiver, in a composable lambda
                    // under a fixed key so it can restart on its own.
                    val content = composableLambda(
                        composerArg as Composer,
                        -1263531443,
                        true,
                        EntryContentLambda(entry, 25, receiver)
                    )
                    // The entry's owners and the saveable state from the holder are provided
                    // before the content runs with changed flags 0.
                    entry.LocalOwnersProvider(this.data as SaveableStateHolder) { content(currentComposer, 0) }
                }
            }
            else -> {
                val index = (value as Number).toInt()

                // `data` holds one number per position. The badge is marked selected when the
                // position equals the number in state, so a state of 3 marks the fourth badge. Its
                // click runs IndexActionLambda for that position.
                TagScreens.SafeIdBadge(
                    ((this.data as List<*>)[index] as Number).toInt(),
                    index == (this.state.value as Number).toInt(),
                    IndexActionLambda(index, 2, this.extra as SharePickerViewModel).let { action -> { action(); Unit } }
                )
            }
        }
    }
}
