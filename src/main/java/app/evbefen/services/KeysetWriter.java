/*
 * Reads one byte blob by key, and writes a blob map and an access map in one call.
 */
package app.evbefen.services;

import java.util.Map;

public interface KeysetWriter {
    ReadResult<byte[]> getBytesResult(String key);

    boolean setAll(Map<String, byte[]> blobs, Map<String, String> access);
}
