/*
 * Routes one zero-argument callback to one of many unrelated UI actions: the constructor stores
 * two captured values and an integer id, and invoke picks a branch by that id. Ids 0 through 28
 * each have their own branch, and every other id falls to the final default branch. Each branch
 * casts captured1 and captured2 to the types it expects, so the id and the two values must be
 * paired by whoever builds the callback. Most branches act by writing into holders passed in as
 * captured values (state values, Ref.ObjectRef elements, view models), and the caller sees the
 * result there. Ids 14–16, 21, 22 and 26 return a value instead of Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.evbefen.ui
import w0.*
import u0.*
import g1.b
import K0.Z

import A1.a
import A1.c
import g1.a
import M0.e
import u1.a
import u1.b
import android.content.Context
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import url.StringResources
import app.evbefen.models.PswdItem
import app.evbefen.models.RecipientPk
import app.evbefen.models.ShareRecent
import app.evbefen.models.TixItem
import app.evbefen.models.TwoFAItem
import app.evbefen.services.BkupInfo
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DebugReportAPI
import app.evbefen.viewmodels.FactoryResetCoroutine
import app.evbefen.services.LoadingMgr
import app.evbefen.services.Logger
import app.evbefen.services.TrustMgr
import app.evbefen.ui3.BackupScreen
import app.evbefen.ui6.AppContextHolder
import app.evbefen.viewmodels.DebugReportViewModel
import app.evbefen.viewmodels.KeyRecoveryVM
import app.evbefen.viewmodels.PluginRepository
import app.evbefen.viewmodels.RecoverySetupConfirmVM
import app.evbefen.viewmodels.ShareViewModel
import app.evbefen.viewmodels.TwoFAViewModel as TwoFAImportLoader
import g1.M0_2
import g1.O0_2
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import E5.*
import f1.*
import L0.*
import d1.*
import G0.*
import m1.*
import C5.*
import g1.*
import w0.c
import u1.*

/**
 * Zero-argument callback shared by many unrelated UI actions. [id] selects the
 * action; [captured1] and [captured2] are the values it works on.
 */
class UiActionLambda(
    val captured1: Any?,
    val id: Int,
    val captured2: Any?
) : kotlin.jvm.internal.Lambda<Any?>(0), () -> Any? {

    // Builds the id 5 callback with clipboard in captured1 and context in captured2, the order
    // branch 5 reads them in; viewModel is not stored.
    constructor(viewModel: DebugReportViewModel, clipboard: g1.j0_2, context: Context) : this(clipboard, 5, context)

    // Puts nav in captured1 and item in captured2, matching the casts in branch 13, so callers can
    // pass the item first.
    constructor(item: TwoFAItem, nav: NavController) : this(nav, 13, item)

    // Nothing checks the captured types against id, so a value of the wrong type fails with
    // ClassCastException here rather than at construction.
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val item = captured2 as PswdItem
                val nav = captured1 as NavController
                // Uri.encode escapes the id so a slash or space in it cannot split the route, for
                // example "a/b" becomes "a%2Fb".
                nav.navigate("pswd_detail/${Uri.encode(item.id)}")
                return Unit
            }
            1 -> {
                val showConfirm = captured2 as u0.V_2<Boolean>
                // The confirmation is hidden first, so it closes even when the checks below stop
                // the reset.
                showConfirm.value = false
                val vm = captured1 as KeyRecoveryVM
                // A reset starts only when none is running, the view model is ready and the
                // account to reset (input) is not blank.
                if (!vm.working.value && vm.isReady() && vm.input.isNotBlank()) {
                    // working is set before the coroutine is launched, so a second tap that
                    // arrives before the coroutine runs already fails the !working check.
                    vm.working.value = true
                    // Launched in the view model's scope, so the coroutine is cancelled with the
                    // view model and invoke returns at once.
                    vm.viewModelScope.launch { // fire-and-forget-launch
                        FactoryResetCoroutine(vm)(this)
                    }
                }
                return Unit
            }
            2 -> {
                val backup = captured1 as BkupInfo
                val showBackupDetail = captured2 as u0.V_2<BkupInfo?>
                val fmt = app.evbefen.ui3.DATE_FORMAT
                // Writing this backup into the state is the branch's whole effect; observers of
                // showBackupDetail react to the non-null value.
                showBackupDetail.value = backup
                return Unit
            }
            3 -> { // after the third tap: reset the counter, show loading and run the job
                val firstRequesterState = captured2 as u0.Z
                firstRequesterState.g(firstRequesterState.f() + 1)
                // Uses >= rather than ==, so a value already past 3 also triggers and is reset to
                // 0.
                if (firstRequesterState.f() >= 3) {
                    firstRequesterState.g(0)
                    // startLoading runs synchronously, and stopLoading runs later inside a
                    // coroutine on captured1's scope, so the stop always follows the start.
                    LoadingMgr.startLoading()
                    (captured1 as CoroutineScope).launch { LoadingMgr.stopLoading() }
                }
                return Unit
            }
            4 -> { // run both callbacks in order
                val nonNull = captured1 as kotlin.jvm.functions.Function0<kotlin.Unit>
                val cb = captured2 as kotlin.jvm.functions.Function0<kotlin.Unit>
                // If the first callback throws, the second one never runs.
                nonNull.invoke()
                cb.invoke()
                return Unit
            }
            5 -> { // copy all recent logs to the clipboard
                // The entries returned for a count of 200 are formatted into a single string
                // before being put on the clipboard.
                val recent = Logger.getRecentLogs(200)
                val allLogs = app.evbefen.services.formatRecentLogs(recent)
                (captured1 as g1.g_2).a(o1.f_2(allLogs, null, 6))
                val context = AppContextHolder.context
                // Falls back to the untranslated text when no application context is held; the
                // toast itself always uses captured2 as its context.
                val message = if (context != null) StringResources.localize(context, "Copied all logs") else "Copied all logs"
                Toast.makeText(captured2 as Context, message, Toast.LENGTH_SHORT).show()
                return Unit
            }
            6 -> { // clear debug logs
                // The logs are cleared before the session refresh, so the refresh runs against the
                // emptied log.
                Logger.clearLogs()
                val recentLogs = Logger.getRecentLogs(200)
                (captured1 as DebugReportViewModel).debugSession.refresh()
                val context = AppContextHolder.context
                val message = if (context != null) StringResources.localize(context, "Logs cleared") else "Logs cleared"
                Toast.makeText(captured2 as Context, message, Toast.LENGTH_SHORT).show()
                return Unit
            }
            7 -> { // confirm then send debug report, unless one is running or on cooldown
                val showConfirm = captured2 as u0.V_2<Boolean>
                // The confirmation closes before the send is requested, whatever sendDebugReport
                // then decides.
                showConfirm.value = false
                val vm = captured1 as DebugReportViewModel
                // Nothing is sent while a send is in flight, the cooldown has time left or there are
                // no logs; the session's state carries sending, sent and the failure.
                CryptoMgr.sendDebugReport(vm.debugSession.state.value.generation)
                return Unit
            }
            8 -> { // open the website; show a toast if it cannot be opened
                // Any Exception from opening the link is caught, not just a missing handler, and
                // turns into a toast.
                try {
                    (captured1 as g1.c0_2).a("https://vault.example")
                } catch (e: Exception) {
                    val context = AppContextHolder.context
                    val message = if (context != null) StringResources.localize(context, "Cannot open link") else "Cannot open link"
                    Toast.makeText(captured2 as Context, message, Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            9 -> {
                val uuid = (captured2 as TixItem).uuid
                val nav = captured1 as NavController
                // The uuid is encoded the same way as the ids in branches 0 and 13 before it goes
                // into the route.
                nav.navigate("tix_detail/${Uri.encode(uuid)}")
                return Unit
            }
            10 -> { // add a recipient from a recent share
                val vm = captured1 as ShareViewModel
                val recent = captured2 as ShareRecent
                // Only the recent entry's safeId is used, with null as the second argument.
                vm.addRecipient(recent.safeId, null)
                return Unit
            }
            11 -> { // remove recipient from list
                val sid = (captured2 as RecipientPk).safeId
                val vm = captured1 as ShareViewModel
                // While the view model is busy the tap is ignored and the list stays as it is.
                if (!vm.busy.value) {
                    // The list is copied, every entry with the matching safeId is removed
                    // (duplicates included), and a new list is assigned, so the state holder
                    // receives a new value rather than a list changed in place.
                    val currentList = vm.recipients.value.toMutableList()
                    currentList.removeAll { it.safeId == sid }
                    vm.recipients.value = currentList
                }
                return Unit
            }
            12 -> {
                // refresh runs in a coroutine on captured1's scope, so invoke returns before the
                // refresh finishes.
                val vm = captured2 as TwoFAImportLoader
                (captured1 as CoroutineScope).launch { // fire-and-forget-launch
                    vm.refresh()
                }
                return Unit
            }
            13 -> {
                val item = captured2 as TwoFAItem
                val nav = captured1 as NavController
                // Editing opens when the item decrypted, or when it failed but is quarantined; a
                // failed, non-quarantined item does nothing.
                if (!item.isDecFailed || TrustMgr.isQuarantined(item.id)) {
                    nav.navigate("two_fa_edit/${Uri.encode(item.id)}")
                }
                return Unit
            }
            14 -> {
                // Because && binds tighter than ||, this returns true only when there is no job or
                // job.c() is true, and the view model is also ready.
                val job = captured1 as C5.U_2?
                return if (job != null && !job.c() || !(captured2 as KeyRecoveryVM).isReady()) false else true
            }
            15 -> {
                // The != on nullable UUIDs means a null captured2 matches only when activeId is
                // also null; otherwise the ids must be equal and the callback must return true.
                return if (!(captured1 as () -> Boolean).invoke() ||
                    PluginRepository.activeId != (captured2 as UUID?)
                ) false else true
            }
            16 -> {
                // Same rule as branch 14, with canConfirm taking the place of isReady.
                val job = captured1 as C5.U_2?
                return if (job != null && !job.c() || !(captured2 as RecoverySetupConfirmVM).canConfirm()) false else true
            }
            17 -> {
                // The pointer event is passed unchanged to captured1's Z function; the branch adds
                // no logic of its own.
                val pointerEvent = captured2 as K0.c_2
                (captured1 as K0.b_2).Z.invoke(pointerEvent)
                return Unit
            }
            18 -> {
                // The result of H0 is stored in the shared ref, so the caller reads it from
                // element after invoke returns.
                val nearestAncestor = (captured2 as L0.t_2).H0()
                (captured1 as Ref.ObjectRef<Any?>).element = nearestAncestor
                return Unit
            }
            // captured2 is passed to m without a cast, so any type reaches it.
            19 -> {
                val text = captured2
                (captured1 as E5.h_2).m(text)
                return Unit
            }
            20 -> {
                val layoutChild = captured2 as W.M_2
                val local = d1.O_2.a
                // As in branch 18, the value is returned to the caller through the ref's element.
                val childValue = f1.f_2.i(layoutChild, local)
                (captured1 as Ref.ObjectRef<Any?>).element = childValue
                return Unit
            }
            21 -> {
                // The State is read on every call, so each result uses the value current at that
                // moment.
                val viewportWidth = (captured1 as androidx.compose.runtime.State<*>).value as d0.h_2
                val indexedValue = captured2 as d0.v_2
                val state = E0.B_2(indexedValue.nearestRange, viewportWidth)
                val rangeInfo = d0.i(indexedValue, viewportWidth, state)
                return rangeInfo
            }
            22 -> {
                // Returns captured1 when it is non-null; otherwise a value built from captured2's
                // M only when R0().W_3 is true, and null in every other case.
                return (captured1 as M0.d_2?)
                    ?: (captured2 as f1.c0_2).takeIf { it.R0().W_3 }?.let { s3.y5_2.a(0L, l3.a_2.c(it.M)) }
            }
            23 -> { // walk the node chain and let each matching node fill the shared configuration
                val nodes = (captured1 as f1.E_2).g0
                // The aggregate flag on f is checked first, so the whole chain is skipped when bit
                // value 8 is not set there.
                if (((nodes.f as G0.o_2).N and 8) != 0) {
                    var c: G0.o_2? = nodes.e
                    // The outer loop walks the nodes through O, and only nodes with bit value 8 in
                    // M are searched.
                    while (c != null) {
                        if ((c.M and 8) != 0) {
                            var m: G0.o_2? = c
                            var mutableVector: w0.d_2<G0.o_2>? = null
                            // m is the node being visited, and mutableVector holds pending nodes
                            // found under nodes that delegate to several children.
                            while (m != null) {
                                if (m is androidx.compose.ui.node.SemanticsModifierNode) {
                                    val node = m
                                    val config = captured2 as Ref.ObjectRef<Any?>
                                    // When j0 is true, a fresh configuration marked as clearing
                                    // replaces the shared one; m0 then sets merging on whichever
                                    // configuration the ref holds, before o fills it.
                                    if (node.j0()) {
                                        config.element = androidx.compose.ui.semantics.SemanticsConfiguration().also { it.isClearingSemantics = true }
                                    }
                                    if (node.m0()) {
                                        (config.element as androidx.compose.ui.semantics.SemanticsConfiguration).isMergingSemanticsOfDescendants = true
                                    }
                                    node.o(config.element as m1.j_2)
                                } else if ((m.M and 8) != 0 && m is f1.n_2) {
                                    var sum = 0
                                    var child = m.Y_3
                                    while (child != null) {
                                        if ((child.M and 8) != 0) {
                                            sum++
                                            when (sum) {
                                                1 -> m = child
                                                else -> {
                                                    if (mutableVector == null) {
                                                        // The vector is created lazily with a backing array
                                                        // of 16, only when a node has two or more matching
                                                        // children.
                                                        mutableVector = w0.d_2(arrayOfNulls<G0.o_2>(16))
                                                    }
                                                    if (m != null) {
                                                        mutableVector.c(m)
                                                        m = null
                                                    }
                                                    mutableVector.c(child)
                                                }
                                            }
                                        }
                                        child = child.P
                                    }
                                    // With exactly one matching child, m already points at it and
                                    // continue visits it without taking from the vector.
                                    if (sum == 1) {
                                        continue
                                    }
                                }
                                // In every other case the next m comes from f1.f_2.f applied to
                                // the vector, which is how the inner loop ends or moves on.
                                m = f1.f_2.f(mutableVector)
                            }
                        }
                        // Moving on through O happens only after the inner loop has finished with
                        // the current node.
                        c = c.O
                    }
                }
                return Unit
            }
            24 -> {
                val scope = captured1 as f1.M_2
                // Uses the placement scope from X when one is present, otherwise the one belonging
                // to the owner found from scope.a.
                val placementScope: androidx.compose.ui.layout.Placeable.PlacementScope =
                    scope.a().X?.S_3
                        ?: (f1.H_2.a(scope.a) as g1.u_2).placementScope
                val layout = captured2 as f1.L_2
                val layerBlock = layout.k0
                // Both branches place the same way; only the layer block differs, none here.
                if (layerBlock == null) {
                    val placeable = scope.a()
                    // Position and zIndex are read from layout at invoke time, so the latest
                    // stored values are used for placing.
                    val position = layout.l0
                    val zIndex = layout.m0
                    // place() moves by the placeable's apparent-to-real offset and places at zIndex.
                    with(placementScope) { placeable.place(androidx.compose.ui.unit.IntOffset(position), zIndex) }
                } else {
                    val placeable = scope.a()
                    val position = layout.l0
                    val zIndex = layout.m0
                    with(placementScope) { placeable.placeWithLayer(androidx.compose.ui.unit.IntOffset(position), zIndex, layerBlock) }
                }
                return Unit
            }
            25 -> {
                // When e returns no handler, nothing is called and the branch returns Unit.
                val providerHandler = (captured1 as f1.PlaceableResultRef).K.e()
                if (providerHandler != null) {
                    val nodePlacementData = captured2 as f1.P_2
                    // The placement data is wrapped in an O_2 before it is handed to the handler.
                    providerHandler.invoke(f1.O_2(nodePlacementData))
                }
                return Unit
            }
            26 -> {
                // Returns whatever g1.u_2.b gives for the owner and the key event, unchanged.
                return g1.u_2.b(captured1 as g1.u_2, captured2 as KeyEvent)
            }
            27 -> { // detach the view holder and drop it from both lookup maps
                val owner = captured1 as g1.u_2
                val view: View = captured2 as D1.q_2
                // The view is removed from the layout first; the holder-to-node entry is then
                // removed, and the node it returns is used to remove the reverse entry.
                owner.androidViewsHandler.removeViewInLayout(view)
                val layoutNodes = owner.androidViewsHandler.layoutNodeToHolder
                val layoutNode = owner.androidViewsHandler.holderToLayoutNode.remove(view)
                layoutNodes.remove(layoutNode)
                // Accessibility importance goes back to AUTO once the view is detached.
                view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                return Unit
            }
            28 -> {
                val scrollScope = captured1 as M0_2
                val widthOffset = scrollScope.O
                val heightOffset = scrollScope.P
                val oldXOffset = scrollScope.M
                val oldYOffset = scrollScope.N
                // The delta is the current value from a minus the stored offset, or 0 when either
                // is missing; for example, stored 100 and current 130 give 30.
                val prevWidthOffset = if (widthOffset != null && oldXOffset != null) (widthOffset.a).invoke().toFloat() - oldXOffset.toFloat() else 0f
                val prevHeightOffset = if (heightOffset != null && oldYOffset != null) (heightOffset.a).invoke().toFloat() - oldYOffset.toFloat() else 0f
                // Bounds and accessibility updates happen only when either axis moved.
                if (prevWidthOffset != 0f || prevHeightOffset != 0f) {
                    val viewId = scrollScope.K
                    val virtualViewId = (captured2 as g1.F_2).y(viewId)
                    val bounds = (captured2 as g1.F_2).o().f((captured2 as g1.F_2).n) as O0_2?
                    if (bounds != null) {
                        // An IllegalStateException while setting screen bounds is swallowed, so
                        // invalidate and the later steps still run.
                        try {
                            val info = (captured2 as g1.F_2).o
                            if (info != null) {
                                val rect = (captured2 as g1.F_2).f(bounds)
                                info.a.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    (captured2 as g1.F_2).d.invalidate()
                    // The node is looked up again after invalidate, by the virtual id computed
                    // before it.
                    val newNode = (captured2 as g1.F_2).o().f(virtualViewId) as O0_2?
                    if (newNode != null) {
                        val boundsInRoot = newNode.a?.c
                        if (boundsInRoot != null) {
                            if (widthOffset != null) {
                                (captured2 as g1.F_2).q.i(virtualViewId, widthOffset)
                            }
                            if (heightOffset != null) {
                                (captured2 as g1.F_2).r.i(virtualViewId, heightOffset)
                            }
                            (captured2 as g1.F_2).u(boundsInRoot)
                        }
                    }
                }
                // The stored offsets are updated even when nothing moved, so the next call
                // measures from here; after the example above, the next delta is taken from 130.
                if (widthOffset != null) {
                    scrollScope.M = widthOffset.a.invoke().toFloat()
                }
                if (heightOffset != null) {
                    scrollScope.N = heightOffset.a.invoke().toFloat()
                }
                return Unit
            }
            else -> { // store the new value unless it equals the current one
                // Default branch for every id not listed above, including negative ids and ids
                // above 28.
                val newValue = captured1 as u1.z_2
                val info = captured2 as u0.V_2<u1.z_2>
                val x = info.value.b
                // When b is equal under o1.G_2.a, the state is replaced only if c differs; when b
                // differs it is always replaced, so an identical b and c leave the state
                // unwritten.
                if (o1.G_2.a(newValue.b, x)) {
                    val currentActive = info.value.c
                    if (newValue.c != currentActive) {
                        info.value = newValue
                    }
                } else {
                    info.value = newValue
                }
                return Unit
            }
        }
    }
}
