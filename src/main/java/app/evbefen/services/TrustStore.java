/*
 * Contract for reading, writing and removing one stored JSON string.
 */
package app.evbefen.services;

public interface TrustStore {
    ReadResult<String> read();

    boolean remove();

    boolean write(String json);
}
