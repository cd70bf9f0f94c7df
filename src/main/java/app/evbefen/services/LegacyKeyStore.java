/*
 * Store contract: read returns a ReadResult for a key, and removeAll takes many keys.
 */
package app.evbefen.services;

import java.util.Collection;

public interface LegacyKeyStore {
    boolean removeAll(Collection<String> keys);

    ReadResult<String> read(String key);
}
