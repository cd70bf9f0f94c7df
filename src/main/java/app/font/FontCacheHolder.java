/*
 * Creates one TypefaceCache at class load, shared by every reader of FontCacheHolder.cache,
 * including FontResolver.
 */
package app.font;

import cache.TypefaceCache;
import loading.PendingFontCache;

public abstract class FontCacheHolder {
    public static final TypefaceCache cache;

    static {
        cache = new TypefaceCache();
        new PendingFontCache();
    }
}
