/*
 * Draws the contents of a note's delete or exit-share action, choosing the icon and label by
 * whether the note is shared. The caller supplies the scope, composer and change flags on each
 * call, while [variant], fixed at construction, selects one of three layouts. Every branch first
 * checks whether it may skip its group, and otherwise emits its pieces in order.
 */
package app.evbefen.editor

import app.evbefen.models.NoteItem

import runtime.UiComposer
import runtime.*

import layout.Spacers
import layout.TopAppBarScope

import material.IconComposable
import app.evbefen.ui2.TextComposable

import helpers.LabelGroups

import icons.OwnNoteIcon
import icons.SharedNoteIcon

import ui.BaseModifier

import unit.TextUnits

/**
 * Content of a note's delete / exit-share buttons. Which label is shown depends
 * on whether [item] is shared; [variant] picks the button layout.
 */
class NoteActionLambda(
    private val item: NoteItem?,
    private val variant: Int
) : (TopAppBarScope, UiComposer, Int) -> Unit {
    override operator fun invoke(scope: TopAppBarScope, composer: UiComposer, changed: Int) {
        when (variant) {
            // Button with icon, spacer and an Exit Share / Delete Note label.
            0 -> {
                // When the change flags masked with 0x51 equal 16 and the composer is skipping,
                // nothing is emitted again; any other flag value redraws the whole branch.
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // A null item counts as not shared, so it gets the own-note icon and, below,
                    // the Delete Note label.
                    val icon = if (item != null && item.isShared()) SharedNoteIcon.vector() else OwnNoteIcon.vector()
                    IconComposable.icon(icon, null, null, 0L, composer, 48, 12)
                    // The 8-sized spacer keeps the icon and the label apart; removing it would put
                    // the text right against the icon.
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.o(BaseModifier.Empty, 8), composer)
                    val label = if (item != null && item.isShared()) LabelGroups.groupedLabel(composer, -957703277, "Exit Share", composer, false) else LabelGroups.groupedLabel(composer, -957703256, "Delete Note", composer, false)
                    TextComposable.text(label, null, 0L, TextUnits.sp(16), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062)
                }
            }
            // Button with a 20-sized icon, followed by an Exit Share label only when the note is shared.
            1 -> {
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = if (item != null && item.isShared()) SharedNoteIcon.vector() else OwnNoteIcon.vector()
                    val modifier = BaseModifier.Empty
                    // The icon is sized 20 through the empty base modifier, which is reused below
                    // for the label.
                    IconComposable.icon(icon, null, androidx.compose.foundation.layout.c_2.k(modifier, 20), 0L, composer, 432, 8)
                    // Unshared or null items show only the icon in this layout, with no label at
                    // all.
                    if (item != null && item.isShared()) {
                        TextComposable.text(LabelGroups.spacedLabel(modifier, 6, composer, "Exit Share", composer), null, 0L, TextUnits.sp(14), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062)
                    }
                }
            }
            // Text button with an Exit Share / Delete label.
            else -> {
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // This uses the same shared test as the other layouts, but the unshared label
                    // is the shorter Delete, and no icon is drawn.
                    val label = if (item != null && item.isShared()) LabelGroups.groupedText(composer, -511039505, "Exit Share", composer, false) else LabelGroups.groupedText(composer, -511039484, "Delete", composer, false)
                    TextComposable.text(label, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
        }
    }

}
