/*
 * Routes one-argument callbacks to a body chosen by caseIndex. Each body casts both the argument
 * and the stored receiver to the types it expects, so a mismatched pairing fails with
 * ClassCastException at the first cast. Some bodies copy text input into view-model state,
 * skipping or resetting work depending on whether the value changed. Others move focus between
 * views with FocusFinder, turn hardware key events into typed text or editing commands, or launch
 * remote-update coroutines in a view model's scope. Any caseIndex outside 0..11 runs the
 * ScanSessionVm input body.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui

import L0.b
import u1.a
import u1.b
import X0.a
import L0.*
import D1.*
import g1.*
import i0.*
import m0.*
import app.evbefen.viewmodels.NoteEditViewModel
import app.evbefen.viewmodels.PswdEditViewModel
import app.evbefen.viewmodels.AccountActionVM
import app.evbefen.viewmodels.FactoryResetViewModel
import app.evbefen.viewmodels.RemoteMergeCoroutine
import app.evbefen.viewmodels.ApplyRemoteUpdate2
import app.evbefen.viewmodels.UserDeletionTask
import app.evbefen.viewmodels.ScanSessionVm
import app.evbefen.viewmodels.NowRunner
import app.evbefen.services.RemoteUpdate
import app.evbefen.services.TrustMgr
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope

// 依 caseIndex 分派的回呼：欄位輸入、焦點移動、按鍵事件與遠端更新
class ViewEventHandler(
    private val caseIndex: Int,
    private val receiver: Any,
) : (Any?) -> Any? {

    /** The function-reference form (arity, receiver, owner, name, signature, flags): [caseIndex] selects the body. */
    constructor(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int, caseIndex: Int) :
        this(caseIndex, receiver)

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
        0 -> {
            val url = p1 as String; val receiver = receiver as PswdEditViewModel
                    // Returns true early when there is no fileId, no item, or the item's url
                    // differs from the argument; only a matching url reaches TrustMgr.canOpenURL.
                    val fileId = receiver.fileId ?: return true
                    val item = receiver.item
                    if (item == null || item.url != url) return true
                    TrustMgr.canOpenURL(fileId, item.url)
        }
        1 -> { val focusDirection = (p1 as L0.b_2).a; val receiver = receiver as D1.o_2
                    val parent: View = D1.l_2.c(receiver)
                    // When neither the parent view nor any descendant holds focus, the focus
                    // owner's rect relative to parent decides the result: L0.p_2.b when L0.d_2.D
                    // is true, else L0.p_2.c. An already focused parent always yields L0.p_2.b.
                    val res = if (!parent.isFocused && !parent.hasFocus()) {
                        val owner = ((f1.f_2.w(receiver) as g1.u_2).focusOwner)
                        val rect = D1.l_2.b(owner, f1.f_2.w(receiver) as View, parent)
                        if (L0.d_2.D(parent, L0.d_2.I(focusDirection), rect)) L0.p_2.b else L0.p_2.c
                    } else L0.p_2.b
                    res
 }
        2 -> { val focusDirection = (p1 as L0.b_2).a; val receiver = receiver as D1.o_2
                    val parent: View = D1.l_2.c(receiver)
                    if (!parent.hasFocus()) L0.p_2.b
                    else {
                        val owner = ((f1.f_2.w(receiver) as g1.u_2).focusOwner)
                        val hostView = f1.f_2.w(receiver) as View
                        if (parent !is ViewGroup) {
                            // check throws IllegalStateException with this message if the host
                            // view refuses focus.
                            check(hostView.requestFocus()) { "host view did not take focus" }
                            L0.p_2.b
                        } else {
                            val focusedRect = D1.l_2.b(owner, hostView, parent)
                            // When L0.d_2.I yields null, the search uses direction 130.
                            val direction = L0.d_2.I(focusDirection) ?: 130
                            val nextTarget = FocusFinder.getInstance().let { finder ->
                                val currentFocus = receiver.X
                                // The search starts from receiver.X when it is set, otherwise from
                                // the focused rect.
                                if (currentFocus != null) {
                                    finder.findNextFocus(hostView as ViewGroup, currentFocus, direction)
                                } else {
                                    finder.findNextFocusFromRect(hostView as ViewGroup, focusedRect, direction)
                                }
                            }
                            // Focus moves into the found view, with the rect as a hint, only when
                            // D1.l_2.a accepts it against parent. Any other outcome hands focus
                            // back to the host view and returns L0.p_2.b.
                            if (nextTarget != null && D1.l_2.a(parent, nextTarget)) {
                                nextTarget.requestFocus(direction, focusedRect)
                                L0.p_2.c
                            } else {
                                check(hostView.requestFocus()) { "host view did not take focus" }
                                L0.p_2.b
                            }
                        }
                    }
 }
        3 -> { val handle = p1 as String; val receiver = receiver as AccountActionVM
                    // Only a changed handle is stored and triggers onHandleChanged, so repeated
                    // identical input causes no extra work.
                    if (receiver.handle.value != handle) { receiver.handle.value = handle; receiver.onHandleChanged() }
                    Unit
 }
        4 -> { val code = p1 as String; val receiver = receiver as FactoryResetViewModel
                    receiver.code.value = code
                    Unit
 }
        5 -> { val code = p1 as String; val receiver = receiver as UserDeletionTask
                    receiver.code.value = code
                    // Submission starts once the code reaches five characters and canSubmit is
                    // true. For example, "1234" only stores the value, while "12345" also launches
                    // NowRunner in viewModelScope. Editing the value back to five characters can
                    // launch it again.
                    if (code.length == 5 && receiver.canSubmit.value) {
                        C5.y_2.o(receiver.viewModelScope, null, 0, NowRunner(receiver, null), 3)
                    }
                    Unit
 }
        6 -> { val update = p1 as RemoteUpdate; val receiver = receiver as NoteEditViewModel
                    val merge: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { RemoteMergeCoroutine(update, receiver) }
                    // The merge runs as a coroutine in the view model's scope, with C5.E_2.b
                    // passed as the second argument.
                    C5.y_2.o(receiver.viewModelScope, C5.E_2.b, 0, merge as Function2<*, *, *>, 2)
                    Unit
 }
        7 -> { val update = p1 as RemoteUpdate; val receiver = receiver as PswdEditViewModel
                    val applyUpdate: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { ApplyRemoteUpdate2(update, receiver)() }
                    // Same launch pattern as case 6, but the lambda invokes ApplyRemoteUpdate2 for
                    // the password view model.
                    C5.y_2.o(receiver.viewModelScope, C5.E_2.b, 0, applyUpdate as Function2<*, *, *>, 2)
                    Unit
 }
        8 -> { val task = p1 as () -> Unit; val receiver = receiver as g1.u_2
                    // a1.c receives the task only when a1.j returns false for it.
                    if (!receiver.a1.j(task)) receiver.a1.c(task)
                    Unit
 }
        9 -> { val ownDir = (p1 as L0.b_2).a; val receiver = receiver as g1.u_2
                    // Directions 7 and 8 return false without any search; any other value that
                    // L0.d_2.I cannot map throws IllegalStateException.
                    if (ownDir == 7 || ownDir == 8) { false } else {
                        val direction = L0.d_2.I(ownDir) ?: throw IllegalStateException("Invalid focus direction")
                        val focusedRect = receiver.t()?.let { N0.L_2.v(it) }
                        // With a rect from receiver.t(), the search starts from that rect;
                        // otherwise it starts from the view focused inside receiver. The result is
                        // true only when a target exists and L0.d_2.D accepts it.
                        val nextTarget = FocusFinder.getInstance().let { finder ->
                            if (focusedRect == null) {
                                finder.findNextFocus(receiver, receiver.findFocus(), direction)
                            } else {
                                finder.findNextFocusFromRect(receiver, focusedRect, direction)
                            }
                        }
                        nextTarget != null && L0.d_2.D(nextTarget, direction, focusedRect)
                    }
 }
        10 -> { val event = (p1 as X0.b_2).a; val receiver = receiver as i0.t0_2
                    val consume = when (event.action) {
                        KeyEvent.ACTION_DOWN -> {
                            // unicodeChar is 0 for keys without a character, and 0 counts as an
                            // ISO control, so such keys and control characters produce no text.
                            event.unicodeChar.takeIf { !Character.isISOControl(it) }?.let { codepoint ->
                                if (codepoint and Int.MIN_VALUE != 0) {
                                    receiver.i.a = codepoint and Int.MAX_VALUE
                                    null
                                } else {
                                    val accent = receiver.i.a
                                    // A stored accent is cleared and combined with this character
                                    // through getDeadChar. When no combination exists (result 0),
                                    // the plain character is typed and the accent is dropped.
                                    if (accent != null) {
                                        receiver.i.a = null
                                        KeyCharacterMap.getDeadChar(accent, codepoint)
                                            .let { if (it != 0) it else null } ?: codepoint
                                    } else codepoint
                                }
                            }?.let { u1.a_2(StringBuilder().appendCodePoint(it).toString(), 1) }
                        }
                        else -> null
                    }
                    val bf = receiver.f
                    val isOverwriting = receiver.d
                    when {
                        consume != null -> {
                            // Typed text is applied only when receiver.d is true; in that case
                            // bf.a is cleared and the event counts as handled.
                            if (!isOverwriting) false else {
                                receiver.a(listOf(consume))
                                bf.a = null
                                true
                            }
                        }
                        // Events for which X0.c_2.g returns anything but 2 are left unhandled. A
                        // command of 0 likewise means no mapping and returns false.
                        X0.c_2.g(event) != 2 -> false
                        else -> {
                            val command = receiver.j.a(event)
                            if (command == 0) false else {
                                // 這些指令會修改文字，僅在可編輯時執行
                                val editsText = when (command) {
                                    in 1..17, in 26..43 -> false
                                    in 18..25, in 44..48 -> true
                                    else -> throw NullPointerException()
                                }
                                // Commands in 18..25 and 44..48 change text and are refused when
                                // receiver.d is false; commands in 1..17 and 26..43 run
                                // regardless.
                                if (editsText && !isOverwriting) false else {
                                    // The flag starts true and is handed to the edit, so the
                                    // return value is whatever the edit leaves in it after invoke.
                                    val sideEffectOccurred = kotlin.jvm.internal.Ref.BooleanRef()
                                    sideEffectOccurred.element = true
                                    val edit = W.C0_2(command, receiver, sideEffectOccurred)
                                    val layoutDirection = receiver.a.d()
                                    val originalSelection = receiver.c
                                    val newSelection = receiver.g
                                    // The edit works on a selection built from c, g, the layout
                                    // direction and bf, not on the receiver's values directly.
                                    val filteredSelection = m0.f0_2(originalSelection, newSelection, layoutDirection, bf)
                                    edit.invoke(filteredSelection)
                                    // receiver.k is called only when the edit changed the text or
                                    // g, so an unchanged state triggers no notification.
                                    if (!o1.G_2.a(filteredSelection.f, originalSelection.b) || filteredSelection.g != originalSelection.a) {
                                        val newAnnotatedString = filteredSelection.f
                                        val newSelectionValue = u1.z_2.a(originalSelection, filteredSelection.g, newAnnotatedString, 4)
                                        receiver.k.invoke(newSelectionValue)
                                    }
                                    // When h is present, its e is set for every command that ran,
                                    // whether or not the text changed.
                                    receiver.h?.e = true
                                    sideEffectOccurred.element
                                }
                            }
                        }
                    }
 }
        11 -> { val handle = p1 as String; val receiver = receiver as ScanSessionVm
                    // Case 11 passes every value to onInputChanged without comparing it to the
                    // current input.
                    receiver.onInputChanged(handle)
                    Unit
 }
        else -> { val handle = p1 as String; val receiver = receiver as ScanSessionVm
                    // A new input is stored, then the session is reset and completed and message
                    // are cleared; an unchanged value leaves everything untouched.
                    if (receiver.input.value != handle) {
                        receiver.input.value = handle
                        receiver.resetState()
                        receiver.completed.value = false
                        receiver.message.value = ""
                    }
                    Unit
}
        }
    }
}
