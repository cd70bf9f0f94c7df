/*
 * Interface with no members; implementing it demands nothing of a class.
 */
package app.evbefen.viewmodels;

public interface OpaqueToken {
}
