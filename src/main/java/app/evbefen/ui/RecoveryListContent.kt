/*
 * Builds the lazy list content from the given states: a header from page and reminder state, a
 * fixed section, an optional cloud-recovery notice, an actions block, another fixed section, and
 * then either a placeholder or one row per item. Each state is read when the list is built, so the
 * sections shown follow the values at that moment.
 */
package app.evbefen.ui
import u0.*

import android.content.Context
import app.evbefen.services.RecoveryReminderMgr
import app.evbefen.viewmodels.BackupViewModel
import components.ActionsContent
import components.ItemKeyProvider
import components.SectionContent
import c0.e

class RecoveryListContent(private val pageState: u0.W_2<*>, private val reminderState: u0.W_2<Boolean>, private val viewModel: BackupViewModel, private val coroutineScope: H5.e_2, private val context: Context, private val menuState: u0.W_2<*>, private val launcher: d.g_2, private val messageState: u0.W_2<*>, private val itemsState: u0.W_2<List<Any?>>, private val selectionState: u0.W_2<*>) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {
    override fun invoke(listScope: androidx.compose.foundation.lazy.LazyListScope): Unit {
            // The header gets only the page state, the reminder state and the view model.
            val header = SectionContent(pageState, reminderState, viewModel, 2)
            c0.h_2.d(listScope, null, C0.a_2(header, true, -1442488982), 3)
            c0.h_2.d(listScope, null, RecoveryListSections.sectionAfterHeader, 3)
            // Hint shown while reminders are on but no cloud recovery is set up.
            if (reminderState.value && !RecoveryReminderMgr.hasCloudRecovery()) {
                c0.h_2.d(listScope, null, RecoveryListSections.cloudRecoveryNotice, 3)
            }
            val actions = ActionsContent(coroutineScope, viewModel, context, menuState, launcher, messageState)
            c0.h_2.d(listScope, null, C0.a_2(actions, true, -1148626270), 3)
            c0.h_2.d(listScope, null, RecoveryListSections.sectionAfterActions, 3)
            // With no items, only the placeholder is added and no item rows are created.
            if (itemsState.value.isEmpty()) {
                c0.h_2.d(listScope, null, RecoveryListSections.emptyListPlaceholder, 3)
            } else {
                // The list is read once, so the size, keys, content types and rows all come from
                // the same list.
                val items = itemsState.value
                val size = items.size
                // One ItemKeyProvider type supplies both keys and content types; its last argument
                // picks which.
                val keys = ItemKeyProvider(items, 3)
                val contentTypes = ItemKeyProvider(items, 4)
                val row = ItemRowContent(items, selectionState, 0)
                listScope.e(size, keys, contentTypes, C0.a_2(row, true, -632812321))
            }
    }
}
