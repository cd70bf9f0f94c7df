/*
 * Holds the two-argument bodies for the backup, update, debug-log and settings screens, plus
 * string, flow, modifier and packed-offset callbacks, in one class. The kind field picks the body,
 * and captured supplies the one value that body closes over. Most composable kinds first test the
 * flags in p2 and call only composer.K() when that test passes; otherwise they emit text or
 * buttons. Kind 9 accumulates into an atomic reference with compare-and-set, and kind 13 checks
 * that emissions stay on the collecting coroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package B5
import u0.*

import G0.j
import G0.a
import A1.a
import M0.a
import Z0.a
import Z0.d
import A.Outlines
import A5.DispatchLambda
import B2.ActionLambda
import C5.U_2
import C5.y_2
import D2.BackupScreen
import D2.LockToggles
import D2.NavRoute
import D2.PasswordSettingKeys
import D2.ResetActionSingletons
import D2.ResetAndLaunchAction
import D2.SettingsActions
import E0.A_2
import E1.x_2
import H5.t_2
import I2.StringResources
import N0.L_2
import U.w
import Y.t0_2
import Y.v0_2
import android.content.Context
import app.evbefen.services.BkupInfo
import app.evbefen.services.BkupPkg
import app.evbefen.services.CryptoMgr
import app.evbefen.services.UpdateInfo
import g1.m0_2
import app.evbefen.ui5.I0_2
import app.evbefen.ui5.p0
import kotlin.jvm.internal.Lambda
import E0.a
import E0.b
import Y.v0
import kotlin.jvm.internal.Ref
import m0.X_2
import m0.h0_2
import r0.C_2
import r0.E2_2
import r0.X3_2
import r0.Y0_2
import r0.c0_2
import r0.e0_2
import r0.e4_2
import r0.f4_2
import app.evbefen.screens.AppState
import app.evbefen.screens.NavHelpers
import t3.C4_2
import t3.c3_2
import u0.Z
import r0.k
import r0.l
import r0.w
import r0.x

// Several two-argument lambda bodies sharing one class; [kind] selects the body.
class BackupScreenLambda(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * The leading int is discarded, so a three-argument call builds the same object as the primary
     * constructor.
     */
    constructor(ignored: Int, kind: Int, captured: Any?) : this(kind, captured)

    /**
     * result stays null unless a kind assigns it; kinds 0 and 25 return it as their no-match
     * value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val emptyModifier = G0.m_2.a
        var result: Any? = null
        val unit = Unit
        when (kind) {
            // A match is always one char long, so the length is fixed at 1. For example, "a,b"
            // with [','] from 0 gives (1, 1), and no match gives null.
            0 -> { val charSequence = p1 as CharSequence;val startIndex = (p2 as Number).toInt();val index = charSequence.indexOfAny(captured as CharArray, startIndex, false);if (index >= 0) result = Pair<Int, Int>(index, 1);return result }
            // Skip test used by kinds 1–8: when p2 masked with 0xb equals 2 (p2 = 2 or 6, for
            // example) and composer.x() is true, only composer.K() runs. Otherwise f() == 1 on the
            // captured value picks both the label and the int key passed with it.
            1 -> { val composer = p1 as u0.o_2;if (((p2 as Number).toInt() and 0xb) == 2 && composer.x()) { composer.K() } else { val isAlias = (captured as Z).f() == 1;val key = if (isAlias) 1599784474 else 1599784494;val label = if (isAlias) "Add Alias" else "Verify Code"; X3_2.b(NavHelpers.labelWithFlag(composer, key, label, composer, false), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070) };return unit }
            // One equality test between the package's Safe ID and CryptoMgr's drives both choices:
            // a match takes c3_2's icon and the first color, and anything else takes C4_2's icon
            // and the second color.
            2 -> { val composer = p1 as u0.o_2;if (((p2 as Number).toInt() and 0xb) == 2 && composer.x()) { composer.K() } else { val pkg = captured as BkupPkg;val safeId = pkg.getSafeId();val appScope = AppState.scope;val bool = safeId == CryptoMgr.getSafeId();Y0_2.a(if (bool) c3_2.a() else C4_2.a(), null, null, if (pkg.getSafeId() == CryptoMgr.getSafeId()) L_2.d(4281236786L) else L_2.d(4294940672L), composer, 0x30, 4) };return unit }
            // BackupScreen.formatSize fills the %s of the localized confirmation text.
            3 -> { val composer = p1 as u0.o_2;if (((p2 as Number).toInt() and 0xb) == 2 && composer.x()) { composer.K() } else { X3_2.b(StringResources.localizedFormat("Are you sure you want to delete this backup (%s)? This action cannot be undone.", arrayOf<Any?>(BackupScreen.formatSize((captured as BkupInfo).getFileSize())), composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0x1FFFE) };return unit }
            4 -> { val composer = p1 as u0.o_2;if (((p2 as Number).toInt() and 0xb) == 2 && composer.x()) { composer.K() } else { X3_2.b((captured as UpdateInfo).getChangelog(), androidx.compose.foundation.layout.b_2.i(emptyModifier, 16f), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(f4_2.a) as e4_2).k, composer, 0x30, 0, 0xFFFC) };return unit }
            // composer.U() opens the node first and composer.p(true) runs last, after the
            // children. In between, the key hash is written only when composer.O is true or the
            // stored hash differs. The second and third texts sit 8f below the one before, and the
            // button runs SettingsActions over the captured Context.
            5 -> { val composer = p1 as u0.o_2;if (((p2 as Number).toInt() and 0xb) == 2 && composer.x()) { composer.K() } else { val modifier = G0.m_2.a;val measurePolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0);val compositeKeyHash = composer.P;val localMap = composer.m();val modifierOut = G0.a_2.c(modifier, composer);val block = f1.j_2.b;composer.U();if (composer.O) { composer.l(block) } else { composer.d0() };u0.d_2.T(measurePolicy, f1.j_2.f, composer);u0.d_2.T(localMap, f1.j_2.e, composer);val block2 = f1.j_2.g;if (composer.O || composer.G() != compositeKeyHash) { Outlines.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, block2) };u0.d_2.T(modifierOut, f1.j_2.d, composer);X3_2.b(Outlines.concat(StringResources.localized("Recent logs may contain item IDs, app and device identifiers, sync and pairing events, and error messages.", composer), " ", StringResources.localized("They never contain your passwords, note contents, 2FA secrets, or encryption keys.", composer)), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0x1FFFE);val topPadding = 8f;X3_2.b(StringResources.localized("Your Safe ID, nickname, and app version are attached.", composer), androidx.compose.foundation.layout.b_2.m(modifier, 0.0f, topPadding, 0.0f, 0.0f, 13), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0x30, 0, 0x1FFFC);val sendText = StringResources.localized("Send", composer).plus(" → Helpdesk: https://support.example/debug");val style = (composer.k(f4_2.a) as e4_2).l;X3_2.b(sendText, androidx.compose.foundation.layout.b_2.m(modifier, 0.0f, topPadding, 0.0f, 0.0f, 13), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0x30, 0, 0xFFFC);E2_2.j(SettingsActions(captured as Context, 1), null, false, null, null, null, LockToggles.textButtonContent, composer, 0x30000000, 510);composer.p(true) };return unit }
            6 -> { val composer = p1 as u0.o_2;if (((p2 as Number).toInt() and 0xb) == 2 && composer.x()) { composer.K() } else { val colors = C_2.a;val localColorScheme = e0_2.a;val buttonColors = C_2.a((composer.k(localColorScheme) as c0_2).w, (composer.k(localColorScheme) as c0_2).x, composer, 12);E2_2.b(captured as NavRoute, null, false, null, buttonColors, null, null, null, PasswordSettingKeys.buttonContent, composer, 0x30000000, 494) };return unit }
            // Kinds 7 and 8 differ only in the captured action and the label content of the text
            // button.
            7 -> { val composer = p1 as u0.o_2;if (((p2 as Number).toInt() and 0xb) == 2 && composer.x()) { composer.K() } else { E2_2.j(captured as DispatchLambda, null, false, null, null, null, PasswordSettingKeys.textButtonContent, composer, 0x30000000, 510) };return unit }
            8 -> { val composer = p1 as u0.o_2;if (((p2 as Number).toInt() and 0xb) == 2 && composer.x()) { composer.K() } else { E2_2.j(captured as ResetAndLaunchAction, null, false, null, null, null, ResetActionSingletons.textButtonContent, composer, 0x30000000, 510) };return unit }
            // Queues the applied set and schedules a notification pass once pending changes are drained.
            9 -> { val set = p1 as Set<*>;while (true) { val stateFlowHolder = captured as A_2;val value = stateFlowHolder.b;val value2 = value.get();val result: Collection<*> = when (value2) {
            // A previous Set is merged through h5.m_2.f, and a previous List through h5.l_2.C with
            // the set converted by h5.m_2.e. Any other type raises an error.
            null -> set
            is Set<*> -> h5.m_2.f(arrayOf<Set<*>>(value2, set))
            is List<*> -> h5.l_2.C(value2, h5.m_2.e(set))
            else -> { u0.d_2.z("Unexpected notification");throw NullPointerException() }
        };do { if (value.compareAndSet(value2, result)) { if (stateFlowHolder.a()) {
            // After a successful swap, holder.a() decides whether the holder's function receives a
            // kind-5 DispatchLambda. A failed swap retries while the reference still holds value2.
            // If another writer changed it, the outer loop rereads and recomputes.
            val x = DispatchLambda(5, stateFlowHolder);(stateFlowHolder.a as Function1<Any?, Any?>).invoke(x) };return unit
        } } while (value.get() === value2) } }
            // Kinds 10, 11, 15, 18, 24, 26, 28 and the default all pass the composer and
            // u0.d_2.X(1) to a call on or with the captured value, and ignore p2.
            10 -> { val composer = p1 as u0.o_2;val i = u0.d_2.X(1);(captured as E1.r_2).a(i, composer);return unit }
            11 -> { val composer = p1 as u0.o_2;val i = u0.d_2.X(1);(captured as x_2).a(i, composer);return unit }
            // Folds one element into the accumulated modifier. A G0.k_2 element is first replaced
            // by calling its stored function with the empty modifier, the composer and 0, then
            // passing that through G0.a_2.b.
            12 -> { val currentModifiers = p1 as G0.p_2;var modifier2: G0.p_2 = p2 as G0.n_2;if (modifier2 is G0.k_2) { val lambda = modifier2.c;val composer = captured as u0.o_2;modifier2 = G0.a_2.b((lambda as Function3<Any?, Any?, Any?, Any?>).invoke(emptyModifier, composer, 0) as G0.p_2, composer) };return currentModifiers.j(modifier2) }
            // Rejects emissions coming from a coroutine other than the collecting one.
            13 -> { val count = (p1 as Number).toInt();val element = p2 as kotlin.coroutines.CoroutineContext.Element;val key = element.getKey();val collectElement = (captured as G5.A_2).L.j(key);if (key === C5.u_2.L) { val collectJob = collectElement as U_2?;var job: U_2? = element as U_2;while (job != null) { if (job === collectJob || job !is t_2) { result = job; break };job = job.getParent() };if (result !== collectJob) throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + result + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");return if (collectJob != null) count + 1 else count };return if (element !== collectElement) Int.MIN_VALUE else count + 1 }
            // True only when both old and new are PostExit and flag d of the captured value's a is
            // false.
            14 -> { val old = p1 as w;val new = p2 as w;return old == w.PostExit && new == w.PostExit && !(captured as U.H_2).a.d }
            15 -> { val composer = p1 as u0.o_2;val i = u0.d_2.X(1);(captured as V.H_2).a(i, composer);return unit }
            16 -> { val composeState = p1 as Z0.r_2;val old = (p2 as Number).toFloat();composeState.a();(captured as Ref.FloatRef).element = old;return unit }
            // Always returns true once current and target are handed to y_2.o with the scope from
            // v0().
            17 -> { val current = (p1 as Number).toFloat();val target = (p2 as Number).toFloat();val viewModelScope = captured as v0_2;y_2.o(viewModelScope.v0(), null, 0, t0_2(viewModelScope, current, target, null), 3);return true }
            18 -> { val composer = p1 as u0.o_2;val i = u0.d_2.X(1);b0.o_2.a(captured as G0.p_2, composer, i);return unit }
            // Kinds 19–21 read a Long holding two ints. Kind 19 takes the low 32 bits and kind 21
            // the high 32 bits, so 0x0000000500000007 gives 7 to kind 19 and 5 to kind 21. Kind 20
            // passes the whole Long.
            19 -> { val offset2 = (p1 as A1.j_2).a;val density = p2 as A1.k_2;val offset = X0.c_2.a(0, (captured as G0.g_2).a(0, (offset2 and 0xFFFFFFFFL).toInt()));return A1.h_2(offset) }
            20 -> { val offset2 = (p1 as A1.j_2).a;val density = p2 as A1.k_2;val offset = (captured as G0.h_2).a(0L, offset2, density);return A1.h_2(offset) }
            21 -> { val offset2 = (p1 as A1.j_2).a;val density = p2 as A1.k_2;val offset = X0.c_2.a((captured as G0.f_2).a(0, (offset2 shr 32).toInt(), density), 0);return A1.h_2(offset) }
            // When V.F() is false, only m0 is set true. Otherwise an ActionLambda over the node,
            // canvas and layer goes to the observer with f1.e_2.N, and m0 is cleared.
            22 -> { val canvas = p1 as N0.r_2;val layer = p2 as Q0.b_2;val composeNodeBlock = captured as f1.c0_2;if (composeNodeBlock.V.F()) { val composeSnapshotObserver = (f1.H_2.a(composeNodeBlock.V) as g1.u_2).getSnapshotObserver();val composeNodeBlock2 = f1.c0_2.o0;composeSnapshotObserver.a(composeNodeBlock, f1.e_2.N, ActionLambda(composeNodeBlock, canvas, layer, 27));composeNodeBlock.m0 = false } else { composeNodeBlock.m0 = true };return unit }
            // This skip test masks p2 with 3 instead of 0xb.
            23 -> { val composer = p1 as u0.o_2;val i = (p2 as Number).toInt();if ((3 and i) == 2 && composer.x()) { composer.K() } else { (captured as g1.a_2).a(0, composer) };return unit }
            24 -> { val composer = p1 as u0.o_2;val i = u0.d_2.X(1);(captured as m0_2).a(i, composer);return unit }
            // Returns p2 as a Long when m0.b0_2.a accepts it for the captured X_2, else null. p1
            // is ignored.
            25 -> { val intValue = (p2 as Number).toLong();return if (m0.b0_2.a(captured as X_2, intValue)) intValue else result }
            26 -> { val composer = p1 as u0.o_2;val i = u0.d_2.X(1);app.evbefen.ui5.Z.h(captured as h0_2, composer, i);return unit }
            27 -> { val snapshotObserver = p1 as Z0.r_2;val i = (p2 as M0.c_2).a;(captured as p0).e(i);return unit }
            28 -> { val composer = p1 as u0.o_2;val i = u0.d_2.X(1);(captured as I0_2).a(i, composer);return unit }
            else -> { val composer = p1 as u0.o_2;val i = u0.d_2.X(1);t3.y_2.a(captured as k2.o_2, composer, i);return unit }
        }
    }
}
