/*
 * Draws one row of a lazy list by index, in three layouts chosen by kind: blocked users in a card,
 * log entries with optional time headers, and access points with a cached remaining time. invoke
 * first merges the scope and index change flags into dirty, then either calls composer.K() or
 * builds the row from items[index]. What selection, callback and tail hold depends on the
 * constructor used, so each branch casts them to that constructor's types.
 */
package screens
import u0.*

import g1.a
import access.ApItemActionLambda
import actions.EntryActionLambda
import android.content.Context
import app.evbefen.models.ApItem
import app.evbefen.models.BlockedUser
import app.evbefen.services.LogEntry
import app.evbefen.ui.PswdDetailLambda
import app.evbefen.ui6.DeviceLinkKt
import app.evbefen.ui6.LogsKt
import r0.r

class ListItemContent : kotlin.jvm.internal.Lambda<Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val items: List<*>
    @JvmField val selection: Any?
    @JvmField val callback: Any?
    @JvmField val tail: Any?

    constructor(items: List<*>, selection: List<*>, callback: g1.j0_2, tail: Context) : super(4) {
        this.kind = 1
        this.items = items
        this.selection = selection
        this.callback = callback
        this.tail = tail
    }

    constructor(items: List<*>, selection: u0.V_2<*>, tail: H5.e_2, callback: u0.V_2<*>) : super(4) {
        this.kind = 0
        this.items = items
        this.selection = selection
        this.tail = tail
        this.callback = callback
    }

    constructor(items: List<*>, tail: u0.Z, selection: u0.V_2<*>, callback: u0.V_2<*>) : super(4) {
        this.kind = 2
        this.items = items
        this.tail = tail
        this.selection = selection
        this.callback = callback
    }

    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val receiver = o as c0.c_2
        val index = (o1 as Number).toInt()
        val composer = o2 as u0.o_2
        val changed = (o3 as Number).toInt()
        // Skip the item when neither its scope nor its index changed
        var dirty = if ((changed and 6) == 0) (if (composer.f(receiver)) 4 else 2) or changed else changed
        // Worked example: with changed 0, a changed scope gives 4 and a changed index gives 32, so
        // dirty is 36. Since 36 & 0x93 is 0, not 146, the row is drawn. Only when changed already
        // carries 0x80 and both checks report no change (0x80 | 2 | 16 = 146) does composer.x()
        // decide.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.x()) {
            composer.K()
        } else {
            when (kind) {
                0 -> {
                    // index must lie within items; an out-of-range index throws.
                    val user = items[index] as BlockedUser
                    val shape = h0.e_2.b(12)
                    val colors = r0.E2_2.k(N0.u_2.b((composer.k(r0.e0_2.a) as r0.c0_2).r, 0.5f), composer)
                    r0.E2_2.c(null, shape, colors, null, null, C0.b_2.b(-1221139927, PswdDetailLambda(user, selection as u0.V_2<Any?>, tail as H5.e_2, callback as u0.V_2<Any?>, 2), composer), composer, 196608, 25)
                }
                1 -> {
                    val entry = items[index] as LogEntry
                    // A time header is shown when the entry's time differs from the previous one
                    val showHeader = if (index == 0) true else {
                        // The previous entry comes from selection, not items, so selection must be
                        // aligned with items. Index 0 gives a header and false for the third
                        // argument; index 2 whose time differs from index 1 gives true for both.
                        val prev = (selection as List<*>)[index - 1] as LogEntry
                        entry.formattedTime != prev.formattedTime
                    }
                    LogsKt.LogRow(entry, showHeader, showHeader && index > 0, EntryActionLambda(callback as g1.j0_2, entry, tail as Context, 4), composer, 0)
                }
                else -> {
                    val ap = items[index] as ApItem
                    val rem = (tail as u0.Z).f()
                    val exp = ap.unlockExpiryTime
                    // Remaining time is recomputed only when the tick or the expiry changes
                    val keysChanged = composer.f(rem) or composer.f(exp)
                    var remaining = composer.G()
                    // The value from composer.G() is replaced by ap.timeRemaining when a key
                    // changed or when it equals u0.l_2.a; otherwise the stored value is reused.
                    if (keysChanged || remaining === u0.l_2.a) {
                        remaining = ap.timeRemaining
                        composer.a0(remaining)
                    }
                    DeviceLinkKt.AccessPointRow(ap, remaining as Double?, ApItemActionLambda(ap, selection as u0.V_2<Any?>, callback as u0.V_2<Any?>, 0), composer, 8)
                }
            }
        }
        return Unit
    }
}
