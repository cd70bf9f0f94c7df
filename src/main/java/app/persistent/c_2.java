/*
 * A list iterator that either walks a range of an array or yields one given element, with the
 * cursor K kept by the base class a_2. The three-argument constructor sets mode 0 and the
 * two-argument one sets mode 1, and next and previous switch on that mode to pick how an element
 * is produced.
 */
package app.persistent;

import java.util.NoSuchElementException;

// M selects the mode: 0 walks the array held in N, 1 repeats the single element N.
public final class c_2 extends a_2 {

    public final int M;

    public final Object N;

    public c_2(Object[] array, int index, int size) {
        super(index, size);
        M = 0;
        N = array;
    }

    @Override
    public final Object next() {
        switch (M) {
            case 0:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                int position = K;
                K = position + 1;
                return ((Object[]) N)[position];
            default:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                K++;
                return N;
        }
    }

    @Override
    public final Object previous() {
        switch (M) {
            case 0:
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                }
                int position = K - 1;
                K = position;
                return ((Object[]) N)[position];
            default:
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                }
                K--;
                return N;
        }
    }

    /**
     * The size passed to the base class is fixed at 1, so mode 1 covers exactly one position that
     * holds the element.
     */
    public c_2(int index, Object element) {
        super(index, 1);
        M = 1;
        N = element;
    }
}
