/*
 * Abstract list base whose update methods e, j, m, n and o each return a b_2 instead of being
 * void. contains, containsAll and plain iteration are built on indexOf and listIterator(int), and
 * subList wraps this list in an x0.a_2 view over the given range. Bulk adding goes through the
 * builder from l(): the collection is added to it, and j() on the builder produces the result.
 */
package app.persistent;

import E0.v_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class b_2 extends h5.d_2 implements List, Collection, u5.a_2 {
    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterable iterable = (Iterable) collection;
        // An empty argument returns true without creating an iterator; otherwise the loop stops at
        // the first element that contains rejects.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return true;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    // Adds all elements through a builder and returns the resulting list.
    public b_2 k(Collection collection) {
        e_2 builder = l();
        builder.addAll(collection);
        return builder.j();
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        return new x0.a_2(this, fromIndex, toIndex);
    }

    public abstract b_2 e(int index, Object element);

    public abstract b_2 j(Object element);

    public abstract e_2 l();

    public abstract b_2 m(v_2 predicate);

    public abstract b_2 n(int index);

    public abstract b_2 o(int index, Object element);

    public b_2() {
        super(0);
    }
}
