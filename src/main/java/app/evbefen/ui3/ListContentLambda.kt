/*
 * Fills a LazyColumn for one of two screens, chosen by caseIndex. Case 0 lists changelog entries
 * under a check-update item; any other value builds the share screen from a ShareViewModel. Each
 * branch casts viewModel, contextOrRecipients and onOpenShare to the type it needs, so a caller
 * passing the wrong kind for its case fails with ClassCastException when the list content runs.
 * The share branch reads the recipient and recent-share states during the call, so the list is
 * rebuilt from their current values each time it runs.
 */
package app.evbefen.ui3

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import E1.ListIterationLambda
import app.evbefen.models.RecipientPk
import app.evbefen.models.ShareRecent
import app.evbefen.share.ShareRowContent as ShareComposables
import app.evbefen.ui.ItemKeyLambda
import app.evbefen.ui.NoteScreenLambda
import app.evbefen.ui2.ListItemLambda
import app.evbefen.viewmodels.ChangelogViewModel
import app.evbefen.viewmodels.ShareViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/**
 * Extends Lambda with arity 1 and implements (LazyListScope) -> Unit, so an instance can be passed
 * directly as LazyColumn content.
 */
class ListContentLambda(
    private val caseIndex: Int,
    private val viewModel: ViewModel,
    private val checkUpdateState: MutableState<*>,
    private val feedbackState: MutableState<*>,
    private val shareState: MutableState<*>,
    private val optionState: MutableState<*>,
    private val sharesState: MutableState<*>,
    // A Context in case 0, the recipients state in case 1
    private val contextOrRecipients: Any,
    private val onOpenShare: Any,
) : Lambda<Unit>(1), (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        when (this.caseIndex) {
            0 -> {
                lazyListScope.item(
                    key = "check_update",
                    content = NoteScreenLambda(
                        checkUpdateState,
                        feedbackState,
                        shareState,
                        contextOrRecipients as Context,
                        onOpenShare as CoroutineScope,
                        optionState,
                        sharesState
                    )
                )
                // ItemKeyLambda 7 and 8 supply the key and the content type for each index.
                // LazyColumn rejects a key used twice, so the keys derived from entries must be
                // unique.
                val entries = (viewModel as ChangelogViewModel).entries
                if (entries.isEmpty()) {
                    lazyListScope.item(key = "empty", content = ListComposables.emptyItem)
                } else {
                    val size: Int = entries.size
                    lazyListScope.items(
                        size,
                        ItemKeyLambda(7, entries),
                        ItemKeyLambda(8, entries),
                        EntryRowLambda(0, entries)
                    )
                }
            }

            else -> {
                val vm = this.viewModel as ShareViewModel
                lazyListScope.item(
                    content = ShareSectionHeader(
                        checkUpdateState,
                        feedbackState,
                        shareState,
                        vm,
                        optionState
                    )
                )
                val recipientsState = contextOrRecipients as MutableState<*>
                val recipients = recipientsState.value as List<RecipientPk>
                // Recent shares that are not already among the recipients
                val unknownRecentList = arrayListOf<Any>()
                // Drops recents whose safeId matches any recipient, and each check scans every
                // recipient. For example, recipients a, b and recents b, c leave only c.
                for (shareRecent in this.sharesState.value as List<ShareRecent>) {
                    val isRecipient =
                        recipients.any { it.safeId == shareRecent.safeId }
                    if (!(isRecipient)) {
                        unknownRecentList.add(shareRecent)
                    }
                }
                // The recent header and its rows are emitted only when at least one recent share
                // remains after filtering.
                if (unknownRecentList.isNotEmpty()) {
                    lazyListScope.item(content = ShareComposables.recentHeader)
                    val recentCount: Int = unknownRecentList.size
                    lazyListScope.items(
                        recentCount,
                        ListIterationLambda(2, unknownRecentList),
                        ListIterationLambda(3, unknownRecentList),
                        ListItemLambda(unknownRecentList, 1, vm)
                    )
                }
                // Recipient rows take their keys and content types from ItemKeyLambda 24 and 25,
                // so recipient keys must likewise be unique.
                val recipientList: List<RecipientPk> = recipientsState.value as List<RecipientPk>
                if (recipientList.isNotEmpty()) {
                    lazyListScope.item(content = ShareComposables.recipientsHeader)
                    val recipientCount: Int = recipientList.size
                    lazyListScope.items(
                        recipientCount,
                        ItemKeyLambda(24, recipientList),
                        ItemKeyLambda(25, recipientList),
                        ListItemLambda(recipientList, 2, vm)
                    )
                }
                // In this branch onOpenShare must be a MutableState, whereas case 0 casts it to a
                // CoroutineScope.
                lazyListScope.item(
                    content = ShareRecentLambda(
                        onOpenShare as MutableState<*>,
                        feedbackState,
                        vm,
                        6
                    )
                )
                lazyListScope.item(
                    content = PrivacyLambda(vm, recipientsState, feedbackState, optionState, 8)
                )
            }
        }
    }
}
