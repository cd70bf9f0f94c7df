/*
 * Anything that can hand out an Iterator over its elements.
 */
package app.evbefen.lambdas;

import java.util.Iterator;

public interface Sequence {
    public Iterator iterator();
}
