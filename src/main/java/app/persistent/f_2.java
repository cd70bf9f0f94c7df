/*
 * A list iterator over a trie root plus a tail array. Positions below rootSize are served by the
 * trie iterator i, and positions from rootSize onward come from the tail at offset position minus
 * rootSize.
 */
package app.persistent;

import java.util.NoSuchElementException;

public final class f_2 extends a_2 {

    public final Object[] M;

    public final i N;

    public f_2(Object[] root, Object[] tail, int index, int size, int height) {
        super(index, size);
        M = tail;
        // Index where the tail begins, rounded down to a multiple of 32.
        int rootSize = (size - 1) & (-32);
        // A start index past the trie is clamped, so the trie iterator starts at its end and the
        // tail serves the rest.
        int trieIndex = index > rootSize ? rootSize : index;
        N = new i(root, trieIndex, rootSize, height);
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        i trieIterator = N;
        if (trieIterator.hasNext()) {
            K++;
            return trieIterator.next();
        }
        int position = K;
        K = position + 1;
        return M[position - trieIterator.L];
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int position = K;
        i trieIterator = N;
        int rootSize = trieIterator.L;
        if (position > rootSize) {
            int previousPosition = position - 1;
            K = previousPosition;
            return M[previousPosition - rootSize];
        }
        K = position - 1;
        return trieIterator.previous();
    }
}
