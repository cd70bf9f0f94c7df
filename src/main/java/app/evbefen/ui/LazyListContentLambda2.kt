/*
 * Fills a lazy list for one of two screens, chosen by variant. Variant 0 adds a check-update item,
 * then either an "empty" item or one item per entry of the updates view model's list. Variant 1
 * adds a factory-reset item, then recent shares not yet among the recipients, then the current
 * recipients, each list under its own header, and ends with a section item and an actions item.
 * The states are only read here or forwarded to item lambdas, so the list reflects their values at
 * the moment invoke runs.
 */
package app.evbefen.ui
import u0.*

import android.content.Context
import app.evbefen.components.ShareItemLambda
import app.evbefen.lists.ItemKeyLambda
import app.evbefen.models.RecipientPk
import app.evbefen.models.ShareRecent
import app.evbefen.sections.ShareComposables
import app.evbefen.viewmodels.ShareViewModel
import app.evbefen.viewmodels.UpdatesViewModel
import app.passwords.CheckUpdateContent
import app.passwords.ListKeyLambda
import app.passwords.ShareActionsLambda
import app.passwords.ShareSectionLambda
import kotlin.jvm.internal.Lambda

@Suppress("restriction", "jvm_name")
class LazyListContentLambda2 : Lambda<Any?>, Function1<Any?, Any?> {

    /**
     * 0 comes from the UpdatesViewModel constructor and 1 from the ShareViewModel one. invoke
     * treats any non-zero value like 1.
     */
    val variant: Int
    val viewModel: androidx.lifecycle.T_2
    val primaryState: u0.W_2<*>
    val secondaryState: u0.W_2<*>
    val tertiaryState: u0.W_2<*>
    /**
     * host and extra hold different things per variant. Variant 0 stores the Context and the
     * H5.e_2 scope; variant 1 stores the recipients state and the footer state. invoke casts them
     * back to match.
     */
    val host: Any?
    val extra: Any?
    val fourthState: u0.W_2<*>
    val fifthState: u0.W_2<*>

    constructor(
        viewModel: UpdatesViewModel,
        primaryState: u0.W_2<*>,
        secondaryState: u0.W_2<*>,
        tertiaryState: u0.W_2<*>,
        context: Context,
        scope: H5.e_2,
        fourthState: u0.W_2<*>,
        fifthState: u0.W_2<*>,
    ) : super(1) {
        variant = 0
        this.viewModel = viewModel
        this.primaryState = primaryState
        this.secondaryState = secondaryState
        this.tertiaryState = tertiaryState
        host = context
        extra = scope
        this.fourthState = fourthState
        this.fifthState = fifthState
    }

    constructor(
        primaryState: u0.W_2<*>,
        secondaryState: u0.W_2<*>,
        tertiaryState: u0.W_2<*>,
        viewModel: ShareViewModel,
        fourthState: u0.W_2<*>,
        fifthState: u0.W_2<*>,
        recipientsState: u0.W_2<*>,
        footerState: u0.W_2<*>,
    ) : super(1) {
        variant = 1
        this.primaryState = primaryState
        this.secondaryState = secondaryState
        this.tertiaryState = tertiaryState
        this.viewModel = viewModel
        this.fourthState = fourthState
        this.fifthState = fifthState
        host = recipientsState
        extra = footerState
    }

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val lazyColumn = p1 as androidx.compose.foundation.lazy.LazyListScope
                val scope = extra as H5.e_2
                val context = host as Context
                val checkUpdate = CheckUpdateContent(primaryState, secondaryState, tertiaryState, context, scope, fourthState, fifthState)
                // Added before the updates, so the check-update item always heads the list, under
                // the key "check_update".
                c0.h_2.d(lazyColumn, "check_update", C0.a_2(checkUpdate, true, -508079670), 2)
                val updates = (viewModel as UpdatesViewModel).updates
                // An empty updates list yields one "empty" item. Otherwise lazyColumn.e gets the
                // list size, two ListKeyLambda instances over the same list and the row lambda, so
                // three updates give three rows.
                if ((updates.value as List<*>).isEmpty()) {
                    c0.h_2.d(lazyColumn, "empty", UpdatesComposables.emptyState, 2)
                } else {
                    val items = updates.value as List<*>
                    lazyColumn.e(items.size, ListKeyLambda(items, 7), ListKeyLambda(items, 8), C0.a_2(UpdateItemLambda(items, 0), true, -632812321))
                }
            }
            else -> {
                val lazyColumn = p1 as androidx.compose.foundation.lazy.LazyListScope
                val shareViewModel = viewModel as ShareViewModel
                // Always added first, with a null key.
                c0.h_2.d(lazyColumn, null, C0.a_2(FactoryResetContent(primaryState, secondaryState, tertiaryState, shareViewModel, fourthState), true, -1034472071), 3)
                val recents = fifthState.value as List<*>
                val recipientsState = host as u0.W_2<Any?>
                // Recents whose safe id is not among the current recipients
                val pending = ArrayList<Any?>()
                // Nested scan costing recents times recipients comparisons. Recents with safe ids
                // a, b and c checked against one recipient with safe id b leave pending as [a, c].
                // An element that is not a ShareRecent or RecipientPk throws ClassCastException.
                for (element in recents) {
                    val recent = element as ShareRecent
                    val recipients = recipientsState.value as List<*>
                    var alreadyAdded = false
                    for (recipient in recipients) {
                        if ((recipient as RecipientPk).safeId == recent.safeId) {
                            alreadyAdded = true
                            break
                        }
                    }
                    if (alreadyAdded) continue
                    pending.add(element)
                }
                // The header and its rows appear only when at least one recent is pending, so no
                // header is shown over an empty group.
                if (pending.isNotEmpty()) {
                    c0.h_2.d(lazyColumn, null, ShareComposables.recentHeader, 3)
                    lazyColumn.e(pending.size, ItemKeyLambda(2, pending), ItemKeyLambda(3, pending), C0.a_2(ShareItemLambda(pending, 1, shareViewModel), true, -632812321))
                }
                if ((recipientsState.value as List<*>).isNotEmpty()) {
                    c0.h_2.d(lazyColumn, null, ShareComposables.recipientsHeader, 3)
                    val recipients = recipientsState.value as List<*>
                    lazyColumn.e(recipients.size, ListKeyLambda(recipients, 24), ListKeyLambda(recipients, 25), C0.a_2(ShareItemLambda(recipients, 2, shareViewModel), true, -632812321))
                }
                val footerState = extra as u0.W_2<Any?>
                // The section and actions items always close the list, in this order, even when
                // both groups above are empty.
                c0.h_2.d(lazyColumn, null, C0.a_2(ShareSectionLambda(footerState, secondaryState, shareViewModel, 6), true, -1261279824), 3)
                c0.h_2.d(lazyColumn, null, C0.a_2(ShareActionsLambda(shareViewModel, recipientsState, secondaryState, fourthState, 8), true, -1092028239), 3)
            }
        }
        return Unit
    }
}
