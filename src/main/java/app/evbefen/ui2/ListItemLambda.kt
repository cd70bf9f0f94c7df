/*
 * Renders one element of a lazy list, or the plugin detail screen, according to kind. For list
 * kinds the four arguments are the item scope, the index, the composer and the changed bits; the
 * index selects the element of items, and handler supplies the click target. Kinds 0, 1, 2 and the
 * else branch first fold the scope and index into a dirty mask and may take the composer.K()
 * branch. Kind 3 instead reads two u0.V_2 states and uses only the composer argument.
 */
package app.evbefen.ui2
import u0.*

import app.evbefen.common.RecipientContent
import app.evbefen.common.ShareRecentClick
import app.evbefen.detail.ShareRecentContent
import app.evbefen.models.DateFormatters
import app.evbefen.models.FileRevision
import app.evbefen.models.Plugin
import app.evbefen.models.RecipientPk
import app.evbefen.models.ShareRecent
import app.evbefen.navigation.PluginCardAction
import url.StringResources
import app.evbefen.theme.Dimens
import app.evbefen.ui.EntryScreens
import app.evbefen.ui.PluginCards
import app.evbefen.ui.PluginDetailScreen
import app.evbefen.viewmodels.ShareViewModel
import j2.*
import r0.c
import r0.r
import j2.*

/**
 * Item content for lazy lists (revisions, recent shares, recipients, plugins)
 * and the plugin detail destination, selected by [kind].
 */
class ListItemLambda(
    val items: Any?,
    val kind: Int,
    val handler: Any?
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        val modifier = G0.m_2.a
        val empty = u0.l_2.a
        when (kind) {
            0 -> {
                val scope = first as c0.c_2
                val index = (second as Number).toInt()
                val composer = third as u0.o_2
                val changed = (fourth as Number).toInt()
                // When changed has neither bit of mask 6 set, dirty gets 2 or 4 depending on
                // composer.f(scope); otherwise changed is kept as given.
                val dirty = if ((changed and 6) == 0) changed or (if (!composer.f(scope)) 2 else 4) else changed
                // Skips when neither the scope nor the index changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.x()) {
                    // Worked case: changed 128, with composer.f and composer.d false, gives
                    // 128|2|16 = 146, and 146 and 0x93 is 146, so this branch runs when
                    // composer.x() is true. Changed 0 gives 18 instead, and the row is composed.
                    composer.K()
                } else {
                    // The index must be below the list size, or get throws
                    // IndexOutOfBoundsException.
                    val revision = (items as List<*>)[index] as FileRevision
                    val ver = revision.ver
                    val mtime = revision.mtime
                    // When parseISO8601 returns null, the raw mtime string goes to
                    // StringResources.resolve instead of a formatted date.
                    val date = DateFormatters.parseISO8601(mtime)
                    val label = StringResources.resolve(
                        if (date != null) DateFormatters.formatDateTimeShort(date) else mtime,
                        composer
                    )
                    composer.R(-411483741)
                    val listHandler = handler as ListHandler
                    // A new IndexedAction for this index is built and passed to composer.a0 when
                    // composer.h(listHandler) or composer.d(index) is true, or when composer.G()
                    // returns u0.l_2.a. Otherwise the object from composer.G() serves as the click
                    // action.
                    val invalid = composer.h(listHandler) or composer.d(index)
                    var action = composer.G()
                    if (invalid || action === empty) {
                        action = IndexedAction(index, 0, listHandler)
                        composer.a0(action)
                    }
                    val onClick = action as () -> Unit
                    composer.p(false)
                    EntryScreens.RevisionRow(ver, label, false, onClick, composer, 384)
                }
            }
            1 -> {
                val scope = first as c0.c_2
                val index = (second as Number).toInt()
                val composer = third as u0.o_2
                val changed = (fourth as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.x()) {
                    composer.K()
                } else {
                    // Unlike the other list kinds, items must be an ArrayList here; any other List
                    // class fails the cast.
                    val recent = (items as ArrayList<*>)[index] as ShareRecent
                    // The card takes colour r at 0.5f and a ShareRecentClick for this share. Kind
                    // 2 makes the same r0.E2_2.c call with colour c at 0.3f and without that click
                    // wrapper.
                    r0.E2_2.c(
                        androidx.compose.foundation.a_2.d(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                            false, null, ShareRecentClick(handler as ShareViewModel, 10, recent), 7
                        ),
                        h0.e_2.b(12),
                        r0.E2_2.k(N0.u_2.b((composer.k(r0.e0_2.a) as r0.c0_2).r, 0.5f), composer),
                        null, null,
                        C0.b_2.b(-408577670, ShareRecentContent(5, recent), composer),
                        composer, 196608, 24
                    )
                }
            }
            2 -> {
                val scope = first as c0.c_2
                val index = (second as Number).toInt()
                val composer = third as u0.o_2
                val changed = (fourth as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.x()) {
                    composer.K()
                } else {
                    val pk = (items as List<*>)[index] as RecipientPk
                    r0.E2_2.c(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        h0.e_2.b(12),
                        r0.E2_2.k(N0.u_2.b((composer.k(r0.e0_2.a) as r0.c0_2).c, 0.3f), composer),
                        null, null,
                        C0.b_2.b(-2020687925, RecipientContent(pk, 12, handler as ShareViewModel), composer),
                        composer, 196614, 24
                    )
                }
            }
            3 -> {
                val composer = third as u0.o_2
                val spacing = Dimens.spacing
                // Nothing is drawn while the plugin state holds null; the detail screen appears
                // only once it holds a Plugin.
                val value = (handler as u0.V_2<Any?>).value as Plugin?
                if (value != null) {
                    composer.R(2003903293)
                    val state = items as u0.V_2<Any?>
                    // A new r0.v0_2 back action over the items state is built when
                    // composer.f(state) is true or composer.G() returns u0.l_2.a, matching the
                    // pattern of kind 0.
                    val invalid = composer.f(state)
                    var action = composer.G()
                    if (invalid || action === empty) {
                        action = r0.v0_2(state, 5)
                        composer.a0(action)
                    }
                    val onBack = action as () -> Unit
                    composer.p(false)
                    PluginDetailScreen.pluginDetail(value, onBack, composer, 8)
                }
            }
            else -> {
                val scope = first as c0.c_2
                val index = (second as Number).toInt()
                val composer = third as u0.o_2
                val changed = (fourth as Number).toInt()
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.x()) {
                    composer.K()
                } else {
                    val plugin = (items as List<*>)[index] as Plugin
                    // Each card gets a PluginCardAction bound to its own plugin and the j2.E_2
                    // handler.
                    PluginCards.PluginCard(plugin, PluginCardAction(handler as j2.E_2, 21, plugin), composer, 8)
                }
            }
        }
    }
}
