/*
 * Stores many restart callbacks in one Function2 that is called with a Composer in p1. The
 * selector chooses the composable, and the slots first, second and third hold its captured
 * arguments. Each branch casts the slots back and calls the composable again with that same
 * Composer. Flags are adjusted by setting bit 0 before u0.d_2.X is applied, except in branch 3.
 * Four secondary constructors fix a selector and reorder arguments where the slot order differs
 * from the parameter order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.passwords
import u0.*

import A1.b
import android.view.View
import androidx.compose.runtime.Composer
import app.evbefen.components.IconLabelStyle
import app.evbefen.components.IconLabels
import app.evbefen.models.ApItem
import app.evbefen.models.NoteItem
import app.evbefen.models.PswdItem
import app.evbefen.screens.ScreenSections
import app.evbefen.screens.SectionState
import app.evbefen.ui.ApScreens
import app.evbefen.ui.Dialogs
import app.evbefen.ui.IconRows
import app.evbefen.ui.NoteListScreens
import screens.NoteScreens
import app.evbefen.ui.PasswordScreens
import app.evbefen.ui.Popups
import i0.H0_2
import java.util.Arrays
import e0.e
import j2.*

// Shared recomposition callback; [selector] picks the composable to re-run with [flags].
class DispatchFunction2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flags: Int,
    val selector: Int
) : Function2<Any?, Any?, Unit> {

    // Fixes selector 9 and keeps the argument order, so state is first, onDismiss second and
    // content third.
    constructor(state: X.f_2, onDismiss: Function0<Unit>, content: Function1<Any?, Unit>, flags: Int) :
            this(state, onDismiss, content, flags, 9)

    // Has the same shape as the constructor above, but takes an X.l_2 state and fixes selector 8.
    constructor(state: X.l_2, onDismiss: Function0<Unit>, content: Function1<Any?, Unit>, flags: Int) :
            this(state, onDismiss, content, flags, 8)

    // Fixes selector 6 and swaps title and section, so section is first and title second, matching
    // branch 6's casts.
    constructor(title: String, section: SectionState, items: Sequence<Any?>, flags: Int) :
            this(section, title, items, flags, 6)

    // Fixes selector 14, with the slots in parameter order.
    constructor(colors: m0.n_2, onChange: Function1<Any?, Unit>, content: C0.a_2, flags: Int) :
            this(colors, onChange, content, flags, 14)

    // p2 is never read; only the Composer in p1 is used.
    override fun invoke(p1: Any?, p2: Any?) {
        when (selector) {

            0 -> {
                val composer = p1 as Composer
                // Every branch but 3 sets bit 0 of the stored flags before applying u0.d_2.X.
                val changed = u0.d_2.X(flags or 1)
                val action = third as IconRowAction
                // Branches 0 and 2 share the T0.f_2 and String slots and differ only in the third
                // slot's cast and the composable called.
                IconRows.IconRow(first as T0.f_2, second as String, action, composer, changed)
                return
            }

            1 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val action = third as PasswordItemAction
                // The List cast on second is unchecked, so element types are not verified here.
                PasswordScreens.PasswordDetail(first as PswdItem, second as List<Any?>, action, composer, changed)
                return
            }

            2 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val label = second as String
                val style = third as IconLabelStyle
                IconLabels.IconLabel(first as T0.f_2, label, style, composer, changed)
                return
            }

            3 -> {
                val composer = p1 as Composer
                // Here the 1 is OR-ed after X instead of before, so X sees the raw flags. For
                // example, flags 4 gives X(4) or 1, whereas the other branches pass X(5).
                val changed = u0.d_2.X(flags) or 1
                (first as C0.a_2).c(second, third, composer, changed)
                return
            }

            4 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val content = third as C0.a_2
                (first as D0.i).e(second, content, composer, changed)
                return
            }

            5 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val update = third as D1.a_2
                // The Function1 cast on first is unchecked, and no modifier is added beyond the
                // one in second.
                androidx.compose.ui.viewinterop.a_2.b(
                    first as Function1<Any?, Any?>,
                    second as G0.p_2,
                    update,
                    composer,
                    changed
                )
                return
            }

            6 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val section = first as SectionState
                val items = third as Sequence<Any?>
                ScreenSections.Section(second as String, section, items, composer, changed)
                return
            }

            7 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val content = third as C0.a_2
                Dialogs.AppDialog(first as Function0<Unit>, second as E1.s_2, content, composer, changed)
                return
            }

            8 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                // Passes the fixed G0.m_2.a as the modifier argument, since no modifier is stored
                // in any slot.
                val modifier = G0.m_2.a
                Popups.AppPopup(
                    first as X.l_2,
                    second as Function0<Unit>,
                    modifier,
                    third as Function1<Any?, Unit>,
                    composer,
                    changed
                )
                return
            }

            9 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                X.m_2.d(first as X.f_2, second as Function0<Unit>, third as Function1<Any?, Unit>, composer, changed)
                return
            }

            10 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val content = third as Function2<Any?, Any?, Unit>
                d1.X_2.c(first as d1.a0_2, second as G0.p_2, content, composer, changed)
                return
            }

            11 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val content = third as C0.a_2
                (first as e0.S_2).e(second, content, composer, changed)
                return
            }

            12 -> {
                val composer = p1 as Composer
                val text = second as Array<Any?>
                // The array is copied first, so the callee receives a fresh array of the same
                // size; writes to it do not reach the array held in second.
                val textCopy = Arrays.copyOf(text, text.size)
                val changed = u0.d_2.X(flags or 1)
                (first as H0_2).b(textCopy, third as Function1<Any?, Unit>, composer, changed)
                return
            }

            13 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val alignment = second as G0.c_2
                val content = third as C0.a_2
                m0.T_2.a(first as m0.k_2, alignment, content, composer, changed)
                return
            }

            14 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val content = third as C0.a_2
                m0.T_2.c(first as m0.n_2, second as Function1<Any?, Unit>, content, composer, changed)
                return
            }

            15 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val onDispose = third as Function0<Unit>
                app.evbefen.ui2.E0_2.b(first as View, second as A1.b_2, onDispose, composer, changed)
                return
            }

            16 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val extra = third as x2.f_2
                ApScreens.ApItemRow(first as ApItem, second as Double?, extra, composer, changed)
                return
            }

            17 -> {
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val content = third as D0.b_2
                NoteScreens.NoteDetail(first as NoteItem, second as String, content, composer, changed)
                return
            }

            else -> {
                // Any selector other than 0 to 17 lands here, so a mismatched selector shows up as
                // a ClassCastException on first.
                val composer = p1 as Composer
                val changed = u0.d_2.X(flags or 1)
                val nav = third as j2.n_2
                NoteListScreens.NoteEditor(first as NoteItem, second as List<Any?>, nav, composer, changed)
                return
            }
        }
    }
}
