/*
 * A mutable list iterator over an e_2 builder: it reads the trie root through an i iterator and
 * the tail array Q directly, and writes add, remove and set straight through to the builder. It
 * stores the builder's l() value at creation and after each of its own writes, and a() compares
 * against it before every operation. A change made to the builder by other code therefore makes
 * the next call throw ConcurrentModificationException. After each write, b() repositions the trie
 * iterator against the builder's new root and size.
 */
package app.persistent;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public final class g_2 extends a_2 {

    public final e_2 M;

    /**
     * Snapshot of builder.l() that a() uses to detect writes made outside this iterator.
     */
    public int N;

    /**
     * Index of the element last returned by next or previous, or -1 when there is none. remove and
     * set require it; add and remove reset it to -1, while set keeps it.
     */
    public int P;

    public i O;

    public g_2(e_2 builder, int index) {
        super(index, builder.R);
        M = builder;
        N = builder.l();
        P = -1;
        b();
    }

    public final void a() {
        if (N != M.l()) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final void add(Object obj) {
        a();
        e_2 builder = M;
        int index = K;
        builder.add(index, obj);
        K = index + 1;
        // The base class bounds are refreshed from builder.c(), and N from builder.l(), so this
        // iterator's own write does not trip the check in a().
        L = builder.c();
        N = builder.l();
        P = -1;
        b();
    }

    // Points the trie iterator at the builder's current root, or drops it when there is no root.
    public final void b() {
        e_2 builder = M;
        Object[] root = builder.P;
        if (root == null) {
            O = null;
            return;
        }
        // For a builder size R of 40, 39 & -32 = 32, so the trie covers 0 to 31 and the tail
        // covers 32 to 39; a cursor past 32 is clamped to 32.
        int rootSize = (builder.R - 1) & (-32);
        int index = K;
        if (index > rootSize) {
            index = rootSize;
        }
        // Height is builder.N / 5 + 1; for N = 10 that gives 3.
        int levels = builder.N / 5;
        i trieIterator = O;
        if (trieIterator == null) {
            O = new i(root, index, rootSize, levels + 1);
        } else {
            trieIterator.K = index;
            trieIterator.L = rootSize;
            int height = levels + 1;
            trieIterator.M = height;
            if (trieIterator.N.length < height) {
                trieIterator.N = new Object[height];
            }
            Object[] path = trieIterator.N;
            path[0] = root;
            boolean atEnd = index == rootSize;
            trieIterator.O = atEnd;
            trieIterator.b(index - (atEnd ? 1 : 0), 1);
        }
    }

    @Override
    public final Object next() {
        a();
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int index = K;
        P = index;
        i trieIterator = O;
        e_2 builder = M;
        // With no root the whole list is the tail, so the cursor indexes Q directly.
        if (trieIterator == null) {
            Object[] tail = builder.Q;
            K = index + 1;
            return tail[index];
        }
        if (trieIterator.hasNext()) {
            K++;
            return trieIterator.next();
        }
        Object[] tail = builder.Q;
        int position = K;
        K = position + 1;
        return tail[position - trieIterator.L];
    }

    @Override
    public final Object previous() {
        a();
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int index = K;
        int previousIndex = index - 1;
        P = previousIndex;
        i trieIterator = O;
        e_2 builder = M;
        if (trieIterator == null) {
            Object[] tail = builder.Q;
            K = previousIndex;
            return tail[previousIndex];
        }
        int rootSize = trieIterator.L;
        if (index > rootSize) {
            K = previousIndex;
            return builder.Q[previousIndex - rootSize];
        }
        K = index - 1;
        return trieIterator.previous();
    }

    @Override
    public final void remove() {
        a();
        int lastIndex = P;
        if (lastIndex == -1) {
            throw new IllegalStateException();
        }
        e_2 builder = M;
        // After the removal the cursor moves back only when the removed index was behind it, as
        // after a next call; after previous, P already equals K.
        builder.e(lastIndex);
        int removedIndex = P;
        if (removedIndex < K) {
            K = removedIndex;
        }
        L = builder.c();
        N = builder.l();
        P = -1;
        b();
    }

    @Override
    public final void set(Object obj) {
        a();
        int lastIndex = P;
        if (lastIndex == -1) {
            throw new IllegalStateException();
        }
        e_2 builder = M;
        // set changes no size, so only the l() snapshot and the trie path are refreshed, and P
        // stays valid for another set or remove.
        builder.set(lastIndex, obj);
        N = builder.l();
        b();
    }
}
