/*
 * Contract for wiping a store in one call that returns a boolean.
 */
package app.evbefen.services;

public interface SecureStoreWiper {
    boolean wipe();
}
