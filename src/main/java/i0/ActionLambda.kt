/*
 * Bundles many small UI callbacks into one no-argument function object: `kind` picks a branch of
 * invoke, and `first` and `second` hold whatever that branch needs, read back through casts. The
 * general constructor takes kind directly, while the typed constructors fix kind 2, 10, 11, 12 or
 * 19 and put their arguments in the slots those branches read. Only the casts tie a kind to the
 * types stored, so a mismatch shows up as a ClassCastException when invoke runs, not at
 * construction. Most branches return Unit; others return true, a packed position wrapped in
 * M0.c_2, or an o1.f_2 value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package i0
import u0.*

import A1.a
import o1.a
import o1.c
import o1.f
import o1.e
import o1.g
import o1.K
import M0.a
import H2.N4_2
import H2.r1_2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.accessibility.AccessibilityManager

import app.evbefen.models.ApItem
import app.evbefen.models.NoteItem
import app.evbefen.models.Plugin
import app.evbefen.services.Tag
import app.evbefen.services.TagsMgr

import kotlin.jvm.internal.Lambda

import r0.N1_2
import r0.V2_2
import r0.W2_2

import app.evbefen.ui6.P4_2
import app.evbefen.ui6.x5_2
import j2.*
import o1.d
import o1.b
import o1.h
import u1.e
import u1.b
import k2.e
import m0.e
import m0.c
import m0.a
import m0.b
import m0.r
import m0.g
import m0.d
import m0.p
import m0.j
import m0.f
import M0.e
import r0.b
import r0.d
import s0.L
import s0.M
import s0.n
import s0.d
import s0.h
import s0.g
import s0.j
import s0.k
import s0.a
import S.a
import S.b
import H2.k

class ActionLambda : Lambda<Any?>, Function0<Any?> {
    /**
     * Values 0 to 20 each have their own branch; every other value, negatives included, runs the
     * plugin-detail navigation in the else branch.
     */
    @JvmField
    val kind: Int
    /**
     * The types held in first and second differ per kind; only branches 0 and 9 accept a null
     * first.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(first: Any?, kind: Int, second: Any?) : super(0) {
        // Callers must store in first and second exactly the types the chosen kind casts to.
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(first: androidx.navigation.NavigatorState, second: j2.k_2, third: Boolean) : super(0) {
        this.kind = 2
        this.first = first
        this.second = second
    }

    /**
     * The callback goes into first and the query into second, the order branch 19 reads them in.
     */
    constructor(query: String, callback: Function1<String, Any?>) : super(0) {
        this.kind = 19
        this.first = callback
        this.second = query
    }

    constructor(confirmCallback: Function0<Any?>, dismissCallback: Function0<Any?>) : super(0) {
        this.kind = 11
        this.first = confirmCallback
        this.second = dismissCallback
    }

    constructor(callback: Function0<Any?>, state: u0.V_2<*>) : super(0) {
        this.kind = 10
        this.first = callback
        this.second = state
    }

    constructor(callback: Function1<String, Any?>, target: androidx.compose.ui.focus.FocusManager) : super(0) {
        this.kind = 12
        this.first = callback
        this.second = target
    }

    override fun invoke(): Any? {
        // Two NaN floats packed into one long: no position
        val unspecified = 9205357640488583168L
        return when (kind) {
            0 -> {
                val container = first as I0_2?
                if (container != null) {
                    val mutations = container.d
                    val base: o1.f_2?
                    if (mutations.isEmpty()) {
                        base = container.c
                    } else {
                        val builder = o1.c_2()
                        builder.d(container.a)
                        val scope = n0(builder)
                        val size = mutations.size
                        // Mutations run in list order against one scope wrapping the same builder,
                        // so each sees the builder as the earlier ones left it.
                        for (i in 0 until size) {
                            (mutations.get(i) as Function1<Any?, Any?>).invoke(scope)
                        }
                        base = builder.g()
                    }
                    container.c = base
                    if (base != null) {
                        return base
                    }
                }
                // Reached when first is null or the resulting value is null; second is the
                // fallback and may itself be null.
                second as o1.f_2?
            }
            1 -> {
                val controller = first as d0_2
                // Branch 1 returns true whatever controller.u does with the u1.k_2 wrapper around
                // this interceptor.
                val interceptor = (second as u1.l_2).e
                val stub = u1.k_2(interceptor)
                controller.u.invoke(stub)
                true
            }
            2 -> {
                val controller2 = second as j2.k_2
                (first as androidx.navigation.NavigatorState).d(controller2)
                Unit
            }
            3 -> {
                val navState = first as k2.o_2
                val backStackEntry = second as j2.k_2
                navState.e(backStackEntry, false)
                Unit
            }
            4 -> {
                val size = ((second as u0.V_2<Any?>).value as A1.j_2).a
                val manager = first as m0.Q_2
                // Stays the unspecified value when there is no selection or c() returns null, and
                // M0.c_2 then wraps that value.
                var packedValue = unspecified
                val selection = manager.e()
                if (selection != null) {
                    val handle = manager.c()
                    // Values 1 and 2 stand for the start and end anchor, 3 for the cursor
                    val mapped = if (handle == null) -1 else m0.S_2.`$SwitchMap$i0$S_2`[handle.ordinal]
                    // Mapped 1 reads the position from selection.a and 2 from selection.b; 3
                    // throws, and any other value reaches B3.t_2 and throws too.
                    if (mapped != -1) {
                        if (mapped != 1) {
                            if (mapped != 2) {
                                if (mapped != 3) {
                                    throw B3.t_2()
                                }
                                throw IllegalStateException("SelectionContainer does not support cursor")
                            }
                            packedValue = m0.T_2.r(manager, size, selection.b)
                        } else {
                            packedValue = m0.T_2.r(manager, size, selection.a)
                        }
                    }
                }
                M0.c_2(packedValue)
            }
            5 -> {
                val size = ((second as u0.V_2<Any?>).value as A1.j_2).a
                val manager = first as m0.h0_2
                var point = unspecified
                val position = manager.g()
                if (position != null) {
                    var text: o1.f_2? = null
                    val textState = manager.d
                    if (textState != null) {
                        text = textState.a.a
                    }
                    // Empty or absent text leaves the point unspecified before the handle is
                    // looked at.
                    if (text != null && text.K.length != 0) {
                        val handle = manager.p.value as S_2?
                        val mapped = if (handle == null) -1 else m0.k0_2.`$SwitchMap$i0$S_2`[handle.ordinal]
                        if (mapped != -1) {
                            val packedOffset: Long
                            // Cases 1 and 2 take the high 32 bits of j().b and case 3 the low 32
                            // bits: for b = 0x0000000500000009 that gives 5 and 9.
                            if (mapped != 1 && mapped != 2) {
                                if (mapped != 3) {
                                    throw B3.t_2()
                                }
                                packedOffset = manager.j().b and 0xffffffffL
                            } else {
                                packedOffset = manager.j().b shr 32
                            }
                            val offset = packedOffset.toInt()
                            val layoutState = manager.d
                            if (layoutState != null) {
                                val layoutResult = layoutState.d()
                                if (layoutResult != null) {
                                    val currentState = manager.d
                                    if (currentState != null) {
                                        val currentText = currentState.a.a
                                        if (currentText != null) {
                                            // The offset is passed through manager.b.e, then given
                                            // to P4_2.c together with 0 and the current text
                                            // length.
                                            val clamped = P4_2.c(manager.b.e(offset), 0, currentText.K.length)
                                            val x = M0.c_2.e(layoutResult.d(position.a)).x
                                            val layout = layoutResult.a
                                            val line = layout.f(clamped)
                                            // Math.min and Math.max below hand the bounds from g
                                            // and h to P4_2.b in ascending order, whichever of
                                            // them is larger.
                                            val left = layout.g(line)
                                            val right = layout.h(line)
                                            // With a width of 200 in the high 32 bits of size,
                                            // half is 100: x 350 against a bounded 300 differs by
                                            // 50 and sets the point, x 450 differs by 150 and
                                            // leaves it unspecified unless A1.j_2.a(size, 0L)
                                            // holds.
                                            val clampedX = P4_2.b(x, Math.min(left, right), Math.max(left, right))
                                            // Only follow the handle while it stays within half the magnifier width
                                            if (A1.j_2.a(size, 0L) || !(Math.abs(x - clampedX) > (size shr 32).toInt() / 2)) {
                                                val paragraphs = layout.b
                                                val top = paragraphs.d(line)
                                                // The vertical coordinate is halfway between
                                                // paragraphs.d(line) and paragraphs.b(line): with 40
                                                // and 60 it is (60 - 40) / 2 + 40 = 50.
                                                point = x5_2.a(clampedX, (paragraphs.b(line) - top) / 2 + top)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                M0.c_2(point)
            }
            6 -> {
                val state = first as V2_2
                // Only a true answer for PartiallyExpanded passes N1_2 to C5.y_2.o on the scope in
                // second; the branch returns true either way.
                val isSheetVisible = state.b.d.invoke(W2_2.PartiallyExpanded) as Boolean

                if (isSheetVisible) {
                    val lambda = N1_2(state, null)
                    C5.y_2.o(
                        second as H5.e_2,
                        null,
                        0,
                        lambda,
                        3
                    )
                }
                true
            }
            7 -> {
                val listener = first as s0.G_2
                val accessibilityManager = second as AccessibilityManager
                accessibilityManager.removeAccessibilityStateChangeListener(listener)
                val touchExplorationStateChangeListener1 =
                    listener.L
                // The touch exploration and gesture parts are optional fields, each removed only
                // when set; the state listener is removed unconditionally.
                if (touchExplorationStateChangeListener1 != null) {
                    accessibilityManager.removeTouchExplorationStateChangeListener(
                        touchExplorationStateChangeListener1
                    )
                }
                // The M removal goes through s0.D_2.b and runs only on SDK 33 and above; below
                // that M is never read.
                if (Build.VERSION.SDK_INT >= 33) {
                    val accessibilityGestureReceiver1 = listener.M
                    if (accessibilityGestureReceiver1 != null) {
                        s0.D_2.b(
                            accessibilityManager,
                            S1.c_2.i(
                                accessibilityGestureReceiver1
                            )
                        )
                    }
                }
                Unit
            }
            8 -> {
                val binder = first as s0.t_2
                val offsets = binder.n
                val point = binder.d().d(second)
                // A NaN result skips the updates to j, k and h, but binder.g(second) still runs
                // with the same second.
                if (!point.isNaN()) {
                    val state = offsets.a
                    state.j.g(point)
                    state.k.g(0f)
                    binder.h(null)
                }
                binder.g(second)
                Unit
            }
            9 -> {
                // A null callback makes this a no-op; otherwise it gets change.a and the negation
                // of c, so a change whose c is true arrives as false.
                val callback = first as Function2<Any?, Boolean, Any?>?
                if (callback != null) {
                    val change = second as t2.z_2
                    val consumed = (change as t2.p_2).c
                    callback.invoke(change.a, !consumed)
                }
                Unit
            }
            10 -> {
                val state = second as u0.V_2<Any?>
                // The state turns false before the callback runs, so the callback already sees
                // false.
                state.value = false
                val callback = first as Function0<Any?>

                callback.invoke()
                Unit
            }
            11 -> {
                val confirmCallback = first as Function0<Any?>

                // If the confirm callback throws, the dismiss callback is skipped.
                confirmCallback.invoke()
                val dismissCallback = second as Function0<Any?>

                dismissCallback.invoke()
                Unit
            }
            12 -> {
                val callback = first as Function1<String, Any?>
                // The callback receives an empty string first, then L0.h_2.a runs with the focus
                // manager.
                callback.invoke("")
                L0.h_2.a(second as androidx.compose.ui.focus.FocusManager)
                Unit
            }
            13 -> {
                val tag = first as Tag
                val tagId = tag.id
                TagsMgr.setActiveFilter(tagId)
                (second as u0.V_2<Any?>).value = false
                Unit
            }
            14 -> {
                val state = first as S.G_2
                val keys = state.b
                val entries = state.a
                // entryCount is the index of the last control word scanned; fewer than two words
                // makes it negative and nothing is visited.
                val entryCount = entries.size - 2
                if (entryCount >= 0) {

                    val scope = second as u0.s_2

                    // Each control word describes a group of eight slots; a byte below 128 marks a filled slot
                    var index = 0
                    while (true) {
                        var controlWord = entries[index]
                        val xorMask = (controlWord.inv() shl 7) and controlWord
                        val negativeMask = -9187201950435737472L
                        val isLastGroup = xorMask and negativeMask

                        // Groups whose masked word equals negativeMask are skipped whole, but the
                        // index still advances.
                        if (isLastGroup != negativeMask) {
                            val remaining = index - entryCount
                            // This is 0 while index is below entryCount and 1 once they match, so
                            // the last group scans 7 slots and ends the loop: with 4 words, groups
                            // 0 and 1 scan 8 slots and group 2 scans 7.
                            val isFullGroup = remaining.inv() ushr 31
                            val chunkSize = 8 - isFullGroup
                            var chunkIndex = 0
                            val chunkLimit = chunkSize

                            while (chunkIndex < chunkLimit) {
                                val slotMarker = controlWord and 255L
                                if (slotMarker < 128L) {
                                    // Slot i of group g maps to key index g * 8 + i, so slot 3 of
                                    // group 2 reads keys[19].
                                    val slotIndex = index shl 3
                                    val key = keys[slotIndex + chunkIndex]
                                    scope.w(key)
                                }
                                controlWord = controlWord shr 8
                                chunkIndex++
                            }

                            if (chunkLimit != 8) {
                                break
                            }
                        }

                        // Ends the loop when the last group was skipped by the mask test, where
                        // the chunk-size break never runs.
                        if (index == entryCount) {
                            break
                        }
                        index++
                    }
                }
                Unit
            }
            15 -> {
                val v = second as u0.V_2<Any?>

                val k = first as N4_2

                // A null or non-String value fails the cast before k is called.
                k.k(v.value as String)
                Unit
            }
            16 -> {
                val selected = second as u0.V_2<Any?>
                val onConfirm = first as w2.u_2
                onConfirm.invoke(h5.l_2.S(selected.value as Set<*>))
                Unit
            }
            17 -> {
                val context = first as Context
                val key = second as ApItem
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip carries the label "ApKey" and the item's pkSummary as plain text.
                val clip = ClipData.newPlainText("ApKey", key.pkSummary)
                clipboard.setPrimaryClip(clip)
                Unit
            }
            18 -> {
                // Uri.encode escapes characters such as "/" (a/b becomes a%2Fb), so the id stays
                // one route segment after r.r_2.d joins it to the prefix.
                val route = r.r_2.d("note_detail/", Uri.encode((second as NoteItem).id))
                val nav = first as j2.E_2
                j2.E_2.n(nav, route, null, 6)
                Unit
            }
            19 -> {
                val callback = first as Function1<String, Any?>
                val query = second as String
                callback.invoke(query)
                Unit
            }
            20 -> {
                val request = second as r1_2
                val task = app.evbefen.ui8.D_2(request, null)
                val scope = first as H5.e_2
                C5.y_2.o(scope, null, 0, task, 3)
                Unit
            }
            else -> {
                // Builds the plugin route the same way branch 18 builds the note route, then
                // navigates with the same arguments.
                val route = r.r_2.d("plugin_detail/", Uri.encode((second as Plugin).id))
                val nav = first as j2.E_2
                j2.E_2.n(nav, route, null, 6)
                Unit
            }
        }
    }
}
