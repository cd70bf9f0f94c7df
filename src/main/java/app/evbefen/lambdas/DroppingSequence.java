/*
 * Sequence type that also offers drop(i), which returns a sequence without leading elements.
 */
package app.evbefen.lambdas;

public interface DroppingSequence extends Sequence {
    Sequence drop(int i);
}
