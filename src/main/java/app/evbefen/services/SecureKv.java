/*
 * String key-value store contract in which commit applies both sets and removals in one call.
 */
package app.evbefen.services;

import java.util.Collection;
import java.util.Map;

public interface SecureKv {
    boolean clearAll();

    boolean commit(Map<String, String> sets, Collection<String> removals);

    boolean contains(String key);

    String getString(String key);
}
