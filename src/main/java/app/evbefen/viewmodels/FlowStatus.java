/*
 * Empty marker interface; any class can implement it without adding methods.
 */
package app.evbefen.viewmodels;

public interface FlowStatus {
}
