/*
 * Marker interface with no members; implementers need provide no methods.
 */
package app.evbefen.viewmodels;

public interface FlowState {
}
