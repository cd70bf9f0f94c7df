/*
 * Groups the two-argument bodies that close over one list. Kind 0 finds the earliest position in a
 * character sequence where any of the list's strings matches, and returns that index with the
 * match length. Kind 1 emits each entry, a composable function, inside its own node. Kinds 2 and
 * above hand the whole list to ItemList or Rows with fixed flags.
 */
package B5
import u0.*

import A.Outlines
import kotlin.jvm.internal.Lambda
import app.evbefen.passwordgen.ComposeComponentsKt
import app.evbefen.passwordgen.ListRowsKt

// Two-argument lambda bodies over a captured list; [kind] selects the body.
class ListLambda(@JvmField val kind: Int, @JvmField val list: List<*>) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * The arguments are only reordered, and the middle int is discarded.
     */
    constructor(list: List<*>, ignored: Int, kind: Int) : this(kind, list)

    /**
     * Kinds 2 and above read p2 but pass fixed flags from u0.d_2.X instead.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (kind) {
            // Finds the first of the strings at or after the start index; yields (index, matched length).
            0 -> { val charSequence = p1 as CharSequence;var i = (p2 as Number).toInt();val list = list;val size = list.size;var pair: Pair<Int, String>? = null;if (size == 1) { val str = h5.l_2.F(list) as String;val status = charSequence.indexOf(str, i, false);if (status >= 0) pair = Pair<Int, String>(status, str) } else { if (i < 0) i = 0;val intRange = IntRange(i, charSequence.length);val isString = charSequence is String;val last = intRange.last;val step = intRange.step;if (isString) { if (step > 0 && i <= last || step < 0 && last <= i) { while (true) { val first = list.firstOrNull { val string = it as String;p_2.j(0, i, string.length, string, charSequence as String, false) } as String?;if (first != null) { pair = Pair<Int, String>(i, first);break };if (i == last) break;i += step } } } else if (step > 0 && i <= last || step < 0 && last <= i) { while (true) { val first = list.firstOrNull { val string = it as String;h_2.D(string, 0, charSequence, i, string.length, false) } as String?;if (first != null) { pair = Pair<Int, String>(i, first);break };if (i == last) break;i += step } } };return if (pair != null) Pair<Int, Int>(pair.first, pair.second.length) else null }
            // When p2 masked with 3 equals 2 and composer.x() is true, only composer.K() runs.
            // Otherwise each entry is cast to a two-argument function and called with the composer
            // and 0, between composer.U() and composer.p(true). That gives every entry its own
            // node, and the key hash is written only when composer.O is true or the stored hash
            // differs. An empty list emits nothing.
            1 -> { val composer = p1 as u0.o_2;val flag = (p2 as Number).toInt();if ((3 and flag) == 2 && composer.x()) { composer.K() } else { var i = 0;val size = list.size;while (i < size) { val function = list[i] as Function2<Any?, Any?, Any?>;val compositeKeyHash = composer.P;val block = f1.j_2.c;composer.U();if (composer.O) { composer.l(block) } else { composer.d0() };val block2 = f1.j_2.g;if (composer.O || composer.G() != compositeKeyHash) { Outlines.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, block2) };function.invoke(composer, 0);composer.p(true);i++ } };return unit }
            // ItemList receives u0.d_2.X(57), while Rows receives u0.d_2.X(9); kind 3 and the
            // default branch behave the same.
            2 -> { val composer = p1 as u0.o_2;val i = (p2 as Number).toInt();val i2 = u0.d_2.X(57);ComposeComponentsKt.ItemList(list, composer, i2);return unit }
            3 -> { val composer = p1 as u0.o_2;val i = (p2 as Number).toInt();val i2 = u0.d_2.X(9);ListRowsKt.Rows(list, composer, i2);return unit }
            else -> { val composer = p1 as u0.o_2;val i = (p2 as Number).toInt();val i2 = u0.d_2.X(9);ListRowsKt.Rows(list, composer, i2);return unit }
        }
    }
}
