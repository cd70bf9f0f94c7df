/*
 * A single two-argument callback class whose behaviour is picked by kind. Most kinds cast the
 * first argument to the composer and emit UI, while kind 5 stores a pair of floats and kind 12
 * toggles a checkbox in a note's text. The secondary constructors only reorder their arguments
 * into content, kind and captured. Each branch's casts therefore decide what those two values must
 * hold, and a mismatch fails with ClassCastException when the lambda is called. Kinds outside 0 to
 * 16 fall through to the top-bar branch.
 */
package r0
import A.*
import u0.*

import G0.j
import T0.c
import H2.NoteDetailViewModel
import H2.OverloadMarker
import H2.PendingOperationJob
import H2.SharePickerViewModel
import H2.WelcomeViewModel
import app.evbefen.models.NoteItem
import app.evbefen.models.Plugin
import app.evbefen.services.API
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import java.io.Serializable
import java.util.ArrayList
import F5.*

/** Two-argument lambda whose body is chosen by [kind]; [content] and [captured] hold the captured values. */
class MultiSlotLambda(
    private val content: Any?,
    private val kind: Int,
    private val captured: Any?
) : Function2<Any?, Any?, Unit> {

    // content receives serializable and captured receives continuation; ignored is dropped.
    constructor(serializable: Serializable, continuation: Function<*>?, ignored: Int, kind: Int) :
        this(serializable, kind, continuation)

    // marker and ignored are accepted but not stored; only content, captured and kind are kept.
    constructor(content: Any?, captured: Any?, marker: OverloadMarker?, ignored: Int, kind: Int) :
        this(content, kind, captured)

    // Fixes kind to 8, whose branch expects content to be the state and captured the action, which
    // is why state is passed first here.
    constructor(action: () -> Unit, state: u0.V_2<*>) : this(state, 8, action)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        // empty is the sentinel that the remember steps compare composer.G() against; when the
        // stored value is identical to it, the branch builds a new value and stores it through
        // composer.a0.
        val empty = u0.l_2.a
        val modifier = G0.m_2.a
        when (kind) {
            0 -> {
                val composer = first as u0.o_2
                val _changed = (second as Number).toInt()
                // Skip test: when the low two bits of the flags equal 2 and composer.x() is true,
                // only composer.K() runs. Branches using mask 11 also require bit 3 to be clear,
                // so flags of 10 skip here but not there, because 10 and 11 equals 10.
                if ((_changed and 3) == 2 && composer.x()) { composer.K() } else {
                    val padded = androidx.compose.foundation.layout.b_2.m(G0.m_2.a, f1_2.e, 0.0f, 0.0f, 0.0f, 14)
                    val measurePolicy = b0.o_2.e(G0.b_2.K, false)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = G0.a_2.c(padded, composer)
                    val constructor = f1.j_2.b
                    // The steps run in a fixed order: composer.U(), then composer.l(constructor)
                    // when composer.O is true or composer.d0() otherwise, then the T calls, the
                    // child content and composer.p(true). Branch 2 repeats this order; keep the
                    // content call between the last T call and p(true) in both.
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(measurePolicy, f1.j_2.f, composer)
                    u0.d_2.T(localMap, f1.j_2.e, composer)
                    val setKeyHash = f1.j_2.g
                    // keyHash is written again only when composer.O is true or the value from
                    // composer.G() differs from it.
                    if (composer.O || composer.G() != keyHash) { A.e_2.u(keyHash, composer, keyHash, setKeyHash) }
                    u0.d_2.T(materialized, f1.j_2.d, composer)
                    f1_2.c((content as a1_2).c, t0.q_2.h, captured as (Any?, Any?) -> Unit, composer, 48)
                    composer.p(true)
                }
            }
            1 -> {
                val composer = first as u0.o_2
                val _changed = (second as Number).toInt()
                if ((_changed and 3) == 2 && composer.x()) { composer.K() } else {
                    // Kind 1 only forwards content's j and the captured C0.a_2 to X3_2.a, with
                    // zero flags.
                    X3_2.a((content as e4_2).j, captured as C0.a_2, composer, 0)
                }
            }
            2 -> {
                val composer = first as u0.o_2
                val _changed = (second as Number).toInt()
                if ((3 and _changed) == 2 && composer.x()) { composer.K() } else {
                    // The modifier chain is built from the inside out: c_2.d with 1.0f, then
                    // G0.a_2.a with a D2.MergedLambda of kind 10 over content, then c_2.b with
                    // e2_2.a, and m1.l_2.a last.
                    val fillWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val rowModifier = m1.l_2.a(androidx.compose.foundation.layout.c_2.b(G0.a_2.a(fillWidth,
                        D2.MergedLambda(10, content as b0.c0_2)), 0.0f, e2_2.a, 1), false, g0.a_2.K)
                    val spacing = e2_2.b
                    val measurePolicy = b0.k0_2.b(b0.h_2(spacing), G0.b_2.U, composer, 54)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = G0.a_2.c(rowModifier, composer)
                    val constructor = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(measurePolicy, f1.j_2.f, composer)
                    u0.d_2.T(localMap, f1.j_2.e, composer)
                    val setKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != keyHash) { A.e_2.u(keyHash, composer, keyHash, setKeyHash) }
                    u0.d_2.T(materialized, f1.j_2.d, composer)
                    (captured as C0.a_2).invoke(b0.o0.a, composer, 6)
                    composer.p(true)
                }
            }
            3 -> {
                val composer = first as u0.o_2
                val _changed = (second as Number).toInt()
                if ((_changed and 3) == 2 && composer.x()) { composer.K() } else {
                    val indicator = androidx.compose.ui.layout.a_2.c(modifier, "indicator")
                    val state = content as u0.N0_2<Any?>
                    val stateChanged = composer.f(state)
                    var remembered = composer.G()
                    // The X1_2 wrapper is rebuilt whenever composer.f reports the state as changed
                    // or the stored value is the sentinel, so a new state object gets a new
                    // wrapper.
                    if (stateChanged || remembered === empty) {
                        remembered = X1_2(state, 0)
                        composer.a0(remembered)
                    }
                    val layered = androidx.compose.ui.graphics.a_2.a(indicator, remembered as (Any?) -> Unit)
                    val colors = captured as U1_2
                    val shape = R2_2.a(5, composer)
                    // colors.c and the shape from R2_2.a(5) are applied by
                    // androidx.compose.foundation.a_2.a on top of the layered indicator modifier.
                    b0.o_2.a(androidx.compose.foundation.a_2.a(layered, colors.c, shape), composer, 0)
                }
            }
            4 -> {
                val composer = first as u0.o_2
                val _changed = (second as Number).toInt()
                if ((_changed and 3) == 2 && composer.x()) { composer.K() } else {
                    (content as C0.a_2).invoke(captured as ArrayList<*>, composer, 0)
                }
            }
            5 -> {
                // Kind 5 does not compose. Both arguments are numbers converted to Float, so an
                // Int 3 becomes 3.0f. x goes to state.j and y to state.k, and x is also written
                // into the captured FloatRef, where whoever holds that FloatRef can read the
                // latest value.
                val x = (first as Number).toFloat()
                val y = (second as Number).toFloat()
                val state = (content as s0.s_2).a
                state.j.g(x)
                state.k.g(y)
                (captured as kotlin.jvm.internal.Ref.FloatRef).element = x
            }
            6 -> {
                val composer = first as u0.o_2
                val _changed = (second as Number).toInt()
                if ((_changed and 11) == 2 && composer.x()) { composer.K() } else {
                    val item = content as app.evbefen.passwordgen.CheckItem
                    // Icon vectors are built once and cached in their holders
                    val icon: T0.f_2 = if (item.checked) {
                        t3.a3_2.a ?: run {
                            val builder = T0.e_2("Filled.CheckBox", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = N0.S_2(N0.u_2.b)
                            val path = A.x0_2()
                            path.j(19.0f, 3.0f)
                            path.h(5.0f, 3.0f)
                            path.d(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path.o(14.0f)
                            path.d(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                            path.g(14.0f)
                            path.d(1.11f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            path.h(21.0f, 5.0f)
                            path.d(0.0f, -1.1f, -0.89f, -2.0f, -2.0f, -2.0f)
                            path.a()
                            path.j(10.0f, 17.0f)
                            path.i(-5.0f, -5.0f)
                            path.i(1.41f, -1.41f)
                            path.h(10.0f, 14.17f)
                            path.i(7.59f, -7.59f)
                            path.h(19.0f, 8.0f)
                            path.i(-9.0f, 9.0f)
                            path.a()
                            T0.e_2.b(builder, path.a, 0, fill, 14336)
                            val built = builder.c()
                            t3.a3_2.a = built
                            built
                        }
                    } else {
                        t3.b3_2.a ?: run {
                            val builder = T0.e_2("Filled.CheckBoxOutlineBlank", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                                false, 96)
                            val fill = N0.S_2(N0.u_2.b)
                            val path = A.x0_2()
                            path.j(19.0f, 5.0f)
                            path.o(14.0f)
                            path.f(5.0f)
                            path.n(5.0f)
                            path.g(14.0f)
                            val nodes = path.a
                            // One node, T0.v_2(0.0f, -2.0f), is appended directly to the list
                            // between builder calls; the later calls still add to the same list,
                            // which is passed on at the end.
                            nodes.add(T0.v_2(0.0f, -2.0f))
                            path.f(5.0f)
                            path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path.o(14.0f)
                            path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            path.g(14.0f)
                            path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            path.n(5.0f)
                            path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                            path.a()
                            T0.e_2.b(builder, nodes, 0, fill, 14336)
                            val built = builder.c()
                            t3.b3_2.a = built
                            built
                        }
                    }
                    // A checked item uses a fixed colour from N0.L_2.d, and only an unchecked item
                    // casts captured to AppColors. captured can therefore hold another type only
                    // as long as every item shown is checked.
                    val tint = if (item.checked) N0.L_2.d(4283215696L) else (captured as app.evbefen.passwordgen.AppColors).iconTint
                    Y0_2.a(icon, null, androidx.compose.foundation.layout.c_2.k(modifier, 20), tint, composer, 432, 0)
                }
            }
            7 -> {
                // Kinds 7, 9, 14, 15 and 16 ignore the second argument and pass flags from
                // u0.d_2.X instead.
                val composer = first as u0.o_2
                app.evbefen.passwordgen.ItemScreenKt.ItemScreen(content as A2.ItemScreenState, captured as A2.ItemScreenCallbacks, composer,
                    u0.d_2.X(1))
            }
            8 -> {
                val composer = first as u0.o_2
                val _changed = (second as Number).toInt()
                if ((_changed and 11) == 2 && composer.x()) { composer.K() } else {
                    // composer.R(182118575) and the later composer.p(false) surround the remember
                    // step; keep them paired if that step changes.
                    composer.R(182118575)
                    val state = content as u0.V_2<Any?>
                    val action = captured as () -> Unit
                    // `or` evaluates both composer.f and composer.h on every pass without stopping
                    // at the first true result; a change in either one rebuilds i0.q_2(action,
                    // state).
                    val changed = composer.f(state) or composer.h(action)
                    var remembered = composer.G()
                    if (changed || remembered === empty) {
                        remembered = i0.q_2(action, state)
                        composer.a0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    E2_2.j(onClick, null, false, null, null, null, app.evbefen.passwordgen.ItemLambdas.actionIcon, composer, 805306368, 510)
                }
            }
            9 -> {
                val composer = first as u0.o_2
                app.evbefen.ui6.RecoveryScreenKt.RecoveryScreen(content as app.evbefen.screens.RecoveryActionProvider,
                    captured as app.evbefen.screens.RecoveryActionProvider, composer, u0.d_2.X(1))
            }
            10 -> {
                val composer = first as u0.o_2
                val _changed = (second as Number).toInt()
                // The clear button appears only while the text in the content state is non-empty.
                // An empty string emits nothing, and the skip test is checked before the length.
                if ((_changed and 11) == 2 && composer.x()) { composer.K() } else if (((content as u0.V_2<Any?>).value as String).length > 0) {
                    E2_2.g(app.evbefen.ui7.NicknameCheckAction(captured as SharePickerViewModel, 0), null, false, null,
                        app.evbefen.ui7.SharePickerLambdas.clearButtonIcon, composer, 196608, 30)
                }
            }
            11 -> {
                val composer = first as u0.o_2
                val _changed = (second as Number).toInt()
                // Same as kind 10, except that the click runs a ViewModelActionLambda over the
                // WelcomeViewModel and uses the WelcomeLambdas icon.
                if ((_changed and 11) == 2 && composer.x()) { composer.K() } else if (((content as u0.V_2<Any?>).value as String).length > 0) {
                    E2_2.g(app.evbefen.ui7.ViewModelActionLambda(captured as WelcomeViewModel, 0), null, false, null,
                        app.evbefen.ui7.WelcomeLambdas.clearButtonIcon, composer, 196608, 30)
                }
            }
            12 -> {
                // Kind 12 handles a checkbox toggle: first is the checkbox index and second its
                // new checked value. The change is applied to the note text only when every guard
                // below passes.
                val index = (first as Number).toInt()
                val checked = second as Boolean
                // expectedContent is the text the caller captured. The toggle is dropped if the
                // view model's content differs from it, so that index is only applied to that
                // exact text.
                val expectedContent = (captured as u0.V_2<Any?>).value as String
                val viewModel = content as NoteDetailViewModel
                val noteState = viewModel.note
                val currentNote = noteState.value as NoteItem?
                val noteId = viewModel.noteId
                // When isDecFailed() is true, the toggle is only logged with noteId and nothing is
                // changed.
                if (currentNote != null && currentNote.isDecFailed()) {
                    app.layout.G_2.r("[NoteDetailVM] 拒絕預留位置項 checkbox toggle id=", noteId, Logger, "NoteDetailVM")
                } else {
                    val contentState = viewModel.content
                    val currentContent = contentState.value as String?
                    val file = LocalFileMgr.getFile(noteId)
                    // Every guard must hold: a local file exists, no toggle is in flight, the view
                    // model is not saving, not locked and loaded, the content equals
                    // expectedContent, the file is not needsSync, and sharePerm is other than r.
                    // Any failure returns without a message.
                    if (file != null && !viewModel.checkboxToggleInFlight && !(viewModel.saving.value as Boolean)
                        && !(viewModel.locked.value as Boolean) && (viewModel.loaded.value as Boolean)
                        && currentContent != null && currentContent == expectedContent
                        && !file.needsSync && file.sharePerm != "r") {
                        val versionState = viewModel.version
                        // The file's ver must equal the view model's version; a mismatch is also
                        // dropped silently.
                        if (file.ver == versionState.value) {
                            val updated = NoteDetailViewModel.toggleCheckbox(currentContent, index, checked)
                            // A null result from toggleCheckbox leaves every state as it was.
                            if (updated != null) {
                                val version = versionState.value as String?
                                val guard = API._requestGuard(null)
                                val request = viewModel.runGuarded(D2.GuardedRequest(guard, viewModel, version, updated, file, 5))
                                // The in-flight flag is set before the content and note change, so
                                // later calls of this branch do nothing while it stays true.
                                viewModel.checkboxToggleInFlight = true
                                contentState.j(null, updated)
                                // The note is copied with only its third component replaced by the
                                // updated text; if the note is null, the note state is set to
                                // null.
                                val note = noteState.value as NoteItem?
                                noteState.i(if (note != null) note.copy(note.component1(), note.component2(), updated,
                                    note.component4(), note.component5(), note.component6(), note.component7(),
                                    note.component8(), note.component9(), note.component10(), note.component11(),
                                    note.component12()) else null)
                                // PendingOperationJob is started through C5.y_2.o on the scope
                                // from androidx.lifecycle.N_2.i(viewModel). It receives the index,
                                // the checked value, the text before the toggle and the guarded
                                // request.
                                C5.y_2.o(androidx.lifecycle.N_2.i(viewModel), null, 0,
                                    PendingOperationJob(viewModel, index, checked, currentContent, request, null), 3)
                            }
                        }
                    }
                }
            }
            13 -> {
                val composer = first as u0.o_2
                val _changed = (second as Number).toInt()
                // The button is shown only for a non-empty content string. Its click handler,
                // f1.b0_2(2, onValueChange), is rebuilt when composer.h reports onValueChange as
                // changed.
                if ((_changed and 11) == 2 && composer.x()) { composer.K() } else if ((content as String).length > 0) {
                    composer.R(1586536464)
                    val onValueChange = captured as (Any?) -> Unit
                    val changed = composer.h(onValueChange)
                    var remembered = composer.G()
                    if (changed || remembered === empty) {
                        remembered = f1.b0_2(2, onValueChange)
                        composer.a0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    E2_2.g(onClick, androidx.compose.foundation.layout.c_2.k(modifier, 24), false, null,
                        app.evbefen.tasks.FieldLambdas.clearButtonIcon, composer, 196656, 28)
                }
            }
            14 -> {
                val composer = first as u0.o_2
                val flags = u0.d_2.X(73)
                val plugin = captured as Plugin
                app.evbefen.ui8.PluginUiKt.PluginRow(content as app.evbefen.viewmodels.PluginDetailViewModel, plugin, composer, flags)
            }
            15 -> {
                val composer = first as u0.o_2
                val flags = u0.d_2.X(49)
                app.evbefen.ui8.PluginUiKt.PluginSection(content as String, captured as C0.a_2, composer, flags)
            }
            16 -> {
                val composer = first as u0.o_2
                app.evbefen.ui6.PluginTabKt.PluginTab(content as Plugin, captured as () -> Unit, composer, u0.d_2.X(9))
            }
            else -> {
                val composer = first as u0.o_2
                val _changed = (second as Number).toInt()
                if ((_changed and 11) == 2 && composer.x()) { composer.K() } else {
                    // Any kind not matched above, including negative ones, renders the plugin top
                    // bar. It passes the title lambda plus two C0.b_2.b lambdas keyed 745178703
                    // and -432470280, which wrap AppScreenLambda of kind 15 over content and
                    // MergedLambda of kind 17 over captured.
                    u_2.b(app.evbefen.ui8.PluginUiLambdas.topBarTitle, null,
                        C0.b_2.b(745178703, F2.AppScreenLambda(content as app.evbefen.viewmodels.PluginDetailViewModel, 15, 0.toByte()), composer),
                        C0.b_2.b(-432470280, D2.MergedLambda(17, captured as H5.e_2), composer),
                        0.0f, null, null, composer, 3462, 242)
                }
            }
        }
    }
}
