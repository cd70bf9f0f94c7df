/*
 * Declares a marker interface with no methods, constants or nested types.
 */
package app.evbefen.viewmodels;

public interface BackendType {
}
