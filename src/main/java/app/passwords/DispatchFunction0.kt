/*
 * Bundles thirty no-argument callbacks into one Function0. The integer selector picks the body,
 * and the untyped slots first and second carry the captured values that each body casts back to
 * its own types. The constructor pair must therefore match what the chosen branch casts, or invoke
 * throws ClassCastException when it runs. Side-effect branches return Unit, branches 12, 13, 14
 * and the default return a Boolean, and branches 19, 20, 24 and 28 pass back a computed value.
 * Branches 16 and 18 return their value by writing it into an ObjectRef held in second.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.passwords
import w0.*
import g1.b
import K0.Z

import A1.a
import A1.c
import o1.a
import o1.c
import o1.f
import o1.e
import o1.g
import o1.K
import M0.e
import u1.a
import u1.b
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.evbefen.models.PswdItem
import app.evbefen.models.RecipientPk
import app.evbefen.models.ShareRecent
import app.evbefen.models.TixItem
import app.evbefen.models.TwoFAItem
import app.evbefen.services.BkupInfo
import app.evbefen.services.LoadingMgr
import app.evbefen.services.TrustMgr
import screens.AppContextHolder
import app.evbefen.ui.RectHelper
import app.evbefen.utils.StringResolver
import app.evbefen.viewmodels.DebugReportViewModel
import app.evbefen.viewmodels.FormViewModel
import app.evbefen.viewmodels.ItemListRepository
import app.evbefen.viewmodels.ItemSelectionState
import app.evbefen.viewmodels.PluginsVM
import app.evbefen.viewmodels.SessionManager
import g1.M0_2
import g1.O0_2
import i0.H0_2
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import i0.b
import i0.u
import E5.*

// Shared no-argument callback; [selector] picks which body runs.
class DispatchFunction0(
    val second: Any?,
    val selector: Int,
    val first: Any?
) : Function0<Any?> {

    // Fixes selector 11 and swaps the argument order, so the item lands in first and the
    // controller in second, which is what branch 11 casts.
    constructor(item: TwoFAItem, navController: NavController) :
            this(navController, 11, item)

    // Any selector outside 0 to 28 falls to the else branch, which casts first and second as the
    // text-field pair.
    override fun invoke(): Any? {
        when (selector) {

            0 -> {
                val item = first as PswdItem
                val nav = second as NavController
                // Uri.encode escapes reserved characters so the id stays one route segment; for
                // example, id "a/b" becomes "a%2Fb" and is not split into two path parts.
                val encodedId = Uri.encode(item.id)
                nav.navigate("pswd_detail/$encodedId")
                return Unit
            }

            1 -> {
                val showInitialPrompt = first as MutableState<Boolean>
                val viewModel = second as SessionManager

                // The prompt flag is cleared unconditionally and first, so the prompt goes away
                // even when no lock follows.
                showInitialPrompt.value = false

                val isLocked = viewModel.isLocked
                // Locks only when the session is not already locked, a password exists and the
                // plugin password is non-blank. It also needs the user either not to have skipped
                // or to be on the last screen; for example, skipped=true with onLastScreen=false
                // leaves it unlocked.
                if (!isLocked.value && viewModel.hasPassword() && !viewModel.pluginPassword.isBlank() &&
                    (!viewModel.skipped || viewModel.onLastScreen)
                ) {
                    // isLocked is set synchronously before the coroutine starts, so a repeat call
                    // before lock() runs sees true and launches nothing more.
                    isLocked.value = true
                    // lock() runs in viewModelScope, so it is tied to the ViewModel's lifetime
                    // rather than to the caller's composition.
                    viewModel.viewModelScope.launch {
                        viewModel.lock()
                    }
                }
                return Unit
            }

            2 -> {
                val showDialog = first as MutableState<BkupInfo?>
                // Storing null clears the dialog state; a non-null BkupInfo becomes the held
                // value.
                val bkupInfo = second as BkupInfo?
                showDialog.value = bkupInfo
                return Unit
            }

            3 -> {
                val versionClicks = first as MutableIntState
                // Counts taps: only the third tap (intValue reaching 3) acts, so taps one and two
                // only increment.
                versionClicks.intValue += 1

                if (versionClicks.intValue >= 3) {
                    // The counter is reset before launching, so taps during the 2.5 s wait begin a
                    // fresh count of three.
                    versionClicks.intValue = 0
                    LoadingMgr.startLoading()
                    (second as CoroutineScope).launch {
                        // stopLoading runs 2500 ms later in the passed scope. If that scope is
                        // cancelled during the delay, delay throws CancellationException and
                        // stopLoading is skipped.
                        delay(2500L)
                        LoadingMgr.stopLoading()
                    }
                }
                return Unit
            }

            4 -> {
                val dismissFromParent1 = first as Function0<Unit>
                val dismissFromParent2 = second as Function0<Unit>
                // The order is fixed: second's callback always runs before first's, which matters
                // only if the two interact.
                dismissFromParent2.invoke()
                dismissFromParent1.invoke()
                return Unit
            }

            5 -> {
                val context = first as Context
                val debugVM = second as DebugReportViewModel

                // Logs are cleared before the toast is built, so the message follows a completed
                // clear.
                debugVM.logs.clear()

                // When appContext is null, or resolve yields null, the literal English text is
                // used, so a toast still appears.
                val clearedMessage = AppContextHolder.appContext?.let {
                    StringResolver.resolve(it, "Logs cleared")
                } ?: "Logs cleared"

                // The toast is shown with the passed context; the held app context is used only
                // for the string lookup.
                Toast.makeText(context, clearedMessage, Toast.LENGTH_SHORT).show()
                return Unit
            }

            6 -> {
                val context = first as Context
                val uriHandler = second as UriHandler

                // Any Exception thrown by openUri, such as having no handler for the link, is
                // caught and reported as a short toast instead of propagating.
                try {
                    uriHandler.openUri("https://vault.example")
                } catch (e: Exception) {
                    val errorMsg = AppContextHolder.appContext?.let {
                        StringResolver.resolve(it, "Cannot open link")
                    } ?: "Cannot open link"
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                }
                return Unit
            }

            7 -> {
                val item = first as TixItem
                val nav = second as NavController
                // This uses the same encoding rule as branch 0, but ticket routes are keyed by
                // uuid instead of id.
                val encodedId = Uri.encode(item.uuid)
                nav.navigate("tix_detail/$encodedId")
                return Unit
            }

            8 -> {
                val recipient = first as ShareRecent
                val state = second as ItemSelectionState
                state.shareWith(recipient.safeId, null)
                return Unit
            }

            9 -> {
                val recipient = first as RecipientPk
                val state = second as ItemSelectionState
                val safeId = recipient.safeId

                // While isSharing is true, the list is left alone. Otherwise every entry with this
                // safeId is removed, duplicates included; for example, ids [a, b, a] minus a leave
                // [b].
                if (!state.isSharing.value) {
                    val recents = state.recipients
                    val currentList = recents.value.filter { (it.safeId) != safeId }
                    // A newly filtered list is assigned rather than edited in place, replacing the
                    // value held by recipients.
                    recents.value = currentList
                }
                return Unit
            }

            10 -> {
                // reload runs in a coroutine on the passed scope, so invoke returns before
                // reloading finishes.
                val loaderRepo = first as ItemListRepository

                (second as CoroutineScope).launch {
                    loaderRepo.reload()
                }
                return Unit
            }

            11 -> {
                val item = first as TwoFAItem
                val nav = second as NavController
                // Navigates only when decryption did not fail, or when TrustMgr reports the id as
                // quarantined. A failed, non-quarantined item is ignored with no feedback.
                if (!item.isDecFailed || TrustMgr.isQuarantined(item.id)) {
                    val encodedId = Uri.encode(item.id)
                    nav.navigate("two_fa_edit/$encodedId")
                }
                return Unit
            }

            12 -> {
                val job = second as C5.U_2?
                val sessionManager = first as SessionManager

                // A null job counts as done; otherwise job.c() decides. The result is true only
                // when that holds and a password exists.
                val jobComplete = job == null || job.c()

                return jobComplete && sessionManager.hasPassword()
            }

            13 -> {
                val onAutoLockCallback = second as Function0<Boolean>
                val currentScreenId = first as UUID?

                val shouldAutoLock = onAutoLockCallback.invoke()
                // The callback is always invoked, even when the screen id no longer matches. The
                // result is true only if the callback agrees and activeScreenId still equals the
                // captured id, where null equals null.
                if (!shouldAutoLock || PluginsVM.activeScreenId != currentScreenId) return false
                return true
            }

            14 -> {
                val job = second as C5.U_2?
                val formViewModel = first as FormViewModel

                // This uses the same null-job rule as branch 12, gated on canSubmit instead of
                // hasPassword.
                val jobComplete = job == null || job.c()

                return jobComplete && formViewModel.canSubmit()
            }

            15 -> {
                val target = second as K0.b_2
                target.Z.invoke(first as K0.c_2)
                return Unit
            }

            16 -> {
                val result = (first as L0.t_2).H0()
                // The result is written into the ObjectRef from second rather than returned, so
                // the caller reads ref.element after invoke. Branch 18 follows the same pattern.
                val ref = second as Ref.ObjectRef<Any?>
                ref.element = result
                return Unit
            }

            17 -> {
                val item = first
                (second as E5.h_2).m(item)
                return Unit
            }

            18 -> {
                val local = d1.O_2.a
                val value = f1.f_2.i(first as W.M_2, local)
                val ref = second as Ref.ObjectRef<Any?>
                ref.element = value
                return Unit
            }

            19 -> {
                val value = (second as State<*>).value as d0.h_2
                val owner = first as d0.v_2
                val binding = E0.B_2(owner.b.f.value as IntRange, value)
                return d0.i(owner, value, binding)
            }

            20 -> {
                var bounds: M0.d_2? = null
                // A non-null value in second is returned unchanged. Only when it is null are
                // bounds computed from first, and the result stays null if the check on first
                // fails.
                val cached = second as M0.d_2?

                if (cached == null) {
                    val coordinator = first as f1.d0_2
                    // Only attached coordinators yield bounds
                    if (coordinator.R0().W_3) {
                        bounds = RectHelper.rect(0L, l3.a_2.d(coordinator.M))
                    }
                } else {
                    bounds = cached
                }
                return bounds
            }

            21 -> {
                val nodes = (second as f1.E_2).g0

                // Bit 8 of nodes.f's N mask gates the whole walk; when it is clear, nothing is
                // visited.
                if (((nodes.f as G0.o_2).N and 8) != 0) {
                    var node: G0.o_2? = nodes.e as f1.r0_2
                    while (node != null) {
                        // Only nodes whose own M mask has bit 8 start an inner depth-first search.
                        // Nodes without it are passed over.
                        if ((node.M and 8) != 0) {
                            var current: G0.o_2? = node
                            var stack: w0.d_2<G0.o_2>? = null
                            while (current != null) {
                                if (current is f1.q0_2) {
                                    val semanticsNode = current
                                    val mergeDescendants = semanticsNode.j0()
                                    // The ObjectRef in first carries the configuration across
                                    // visits. When j0() is true it is replaced by a fresh m1.j_2
                                    // with M set; otherwise the previous element is reused and
                                    // must already be an m1.j_2, or the cast fails.
                                    val configRef = first as Ref.ObjectRef<Any?>
                                    if (mergeDescendants) {
                                        val config = m1.j_2()
                                        configRef.element = config
                                        config.M = true
                                    }
                                    if (semanticsNode.m0()) {
                                        (configRef.element as m1.j_2).L = true
                                    }
                                    semanticsNode.o(configRef.element as m1.j_2)
                                } else if ((current.M and 8) != 0 && current is f1.n_2) {
                                    // Children are scanned through P links. The first child with
                                    // bit 8 becomes current; from the second match on, the pending
                                    // current and each later child go onto a 16-slot stack. For
                                    // example, matches c1, c2, c3 push c1, c2, c3 in that order
                                    // and leave current null.
                                    var child: G0.o_2? = current.Y_3
                                    var count = 0
                                    while (child != null) {
                                        if ((child.M and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = child
                                            } else {
                                                if (stack == null) {
                                                    stack = w0.d_2(arrayOfNulls<G0.o_2>(16))
                                                }
                                                if (current != null) {
                                                    stack.c(current)
                                                    current = null
                                                }
                                                stack.c(child)
                                            }
                                        }
                                        child = child.P
                                    }
                                    // A single matching child is visited next without using the stack
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = f1.f_2.f(stack)
                            }
                        }
                        // After the inner search, the outer loop follows O links until it reaches
                        // null.
                        node = node.O
                    }
                }
                return Unit
            }

            22 -> {
                val delegate = second as f1.M_2
                val lookahead = delegate.a().X
                var placementScope: d1.P_2? = lookahead?.S_3
                // When the lookahead path gives no placement scope, the scope is taken from
                // f1.H_2.a(delegate.a) cast to g1.u_2.
                if (placementScope == null) {
                    placementScope = (f1.H_2.a(delegate.a) as g1.u_2).placementScope
                }

                val measureDelegate = first as f1.L_2
                val layerBlock = measureDelegate.k0
                // Both paths place the same placeable at the same offset and zIndex. They differ
                // only in whether k0 or null is passed as the final argument.
                if (layerBlock == null) {
                    val placeable = delegate.a()
                    val position = measureDelegate.l0
                    val zIndex = measureDelegate.m0
                    d1.P_2.a(placementScope, placeable)
                    placeable.m0(A1.h_2.c(position, placeable.O), zIndex, null)
                } else {
                    val placeable = delegate.a()
                    val position = measureDelegate.l0
                    val zIndex = measureDelegate.m0
                    d1.P_2.a(placementScope, placeable)
                    placeable.m0(A1.h_2.c(position, placeable.O), zIndex, layerBlock)
                }
                return Unit
            }

            23 -> {
                val block = (second as f1.n0).K.e()
                // The block runs only when e() returns one; otherwise the call does nothing.
                if (block != null) {
                    val owner = first as f1.P_2
                    block.invoke(f1.O_2(owner))
                }
                return Unit
            }

            24 -> {
                return g1.u_2.b(second as g1.u_2, first as KeyEvent)
            }

            25 -> {
                val composeView = second as g1.u_2
                val group: ViewGroup = composeView.`getAndroidViewsHandler$ui_release`()
                val view: View = first as D1.q_2
                // The view leaves the handler group first and then both maps.
                // holderToLayoutNode.remove(view) returns the layout node, which becomes the key
                // removed from layoutNodeToHolder, so the two maps stay in step.
                group.removeViewInLayout(view)
                val layoutNodeToHolder = composeView.`getAndroidViewsHandler$ui_release`()
                    .getLayoutNodeToHolder()
                val layoutNode = composeView.`getAndroidViewsHandler$ui_release`()
                    .getHolderToLayoutNode().remove(view)
                layoutNodeToHolder.remove(layoutNode)
                // After detaching, the view's accessibility importance is set back to AUTO.
                view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                return Unit
            }

            26 -> {
                val scrollScope = second as M0_2
                val horizontal = scrollScope.O
                val vertical = scrollScope.P
                val oldX = scrollScope.M
                val oldY = scrollScope.N

                // Each delta is the axis function's current value minus the stored one; an axis
                // with no function or no stored value contributes 0. For example, stored 100f and
                // current 140f give deltaX 40f.
                val deltaX =
                    if (horizontal != null && oldX != null) {
                        ((horizontal.a as Function0<*>).invoke() as Number).toFloat() - oldX
                    } else 0f

                val deltaY =
                    if (vertical != null && oldY != null) {
                        ((vertical.a as Function0<*>).invoke() as Number).toFloat() - oldY
                    } else 0f

                // The update block runs only when at least one axis moved, but the stored values
                // below are refreshed on every call.
                if (deltaX != 0f || deltaY != 0f) {
                    val delegate = first as g1.F_2
                    val virtualId = delegate.y(scrollScope.K)
                    val focused = delegate.o().f(delegate.n) as O0_2?

                    if (focused != null) {
                        // An IllegalStateException while computing or setting the bounds is
                        // swallowed, so invalidation and the range updates still run.
                        try {
                            val info = delegate.o

                            if (info != null) {
                                val rect: Rect = delegate.f(focused)
                                info.a.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {}
                    }

                    delegate.d.invalidate()
                    val scrolled = delegate.o().f(virtualId) as O0_2?

                    if (scrolled != null) {
                        val semanticsNode = scrolled.a
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.c
                            if (layoutNode != null) {
                                if (horizontal != null) delegate.q.i(virtualId, horizontal)
                                if (vertical != null) delegate.r.i(virtualId, vertical)
                                delegate.u(layoutNode)
                            }
                        }
                    }
                }

                // Refreshing the stored values after the deltas means the next call measures
                // movement from the latest position.
                if (horizontal != null) {
                    scrollScope.M = (horizontal.a as Function0<*>).invoke() as Float?
                }

                if (vertical != null) {
                    scrollScope.N = (vertical.a as Function0<*>).invoke() as Float?
                }
                return Unit
            }

            27 -> {
                val last = second as u1.z_2
                val result = first as MutableState<u1.z_2>
                val selection = result.value.b
                // When o1.G_2.a judges the selections equal, the state is replaced only if c also
                // differs; when it does not, the new value always replaces it. A write is skipped
                // only when both checks find no change.
                if (o1.G_2.a(last.b, selection)) {
                    val composition = result.value.c
                    if (last.c != composition) {
                        result.value = last
                    }
                } else {
                    result.value = last
                }
                return Unit
            }

            28 -> {
                val textScope = second as H0_2?
                var text: o1.f_2?

                if (textScope != null) {
                    val updateHints = textScope.d
                    // With no hints, the cached text c is reused. Otherwise a builder starts from
                    // a, each hint function is applied to a scope over it in list order, and the
                    // built result is cached in c.
                    if (updateHints.isEmpty()) {
                        text = textScope.c
                    } else {
                        val builder = o1.c_2()
                        builder.d(textScope.a)
                        val builderScope = i0.m0_2(builder)

                        val set = updateHints.size
                        var fieldIdx = 0
                        while (fieldIdx < set) {
                            (updateHints.get(fieldIdx) as Function1<Any?, Any?>).invoke(builderScope)
                            fieldIdx++
                        }
                        text = builder.g()
                    }
                    textScope.c = text
                    // A null result from either path falls through to the text in first, which is
                    // returned even when it is null too.
                    if (text != null) {
                        return text
                    }
                }
                text = first as o1.f_2?
                return text
            }

            else -> {
                // The default branch wraps first's e with u1.k_2, passes it to textField.u, and
                // always returns true.
                val textField = second as i0.c0_2
                val action = (first as u1.l_2).e
                val imeAction = u1.k_2(action)
                textField.u.invoke(imeAction)
                return true
            }
        }
    }
}
