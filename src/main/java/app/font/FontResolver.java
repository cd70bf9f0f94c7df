/*
 * Resolves a font family, weight, style and synthesis into a FontLoadResult, caching results in
 * the TypefaceCache shared through FontCacheHolder. resolve shifts the weight by the interceptor's
 * offset, builds a TypefaceRequest key and hands it to loadWithCache. loadWithCache checks the
 * cache under its lock and runs the loader outside the lock. It stores a result only when that
 * result is complete and no other entry got there first.
 */
package app.font;

import adapters.IndexedAdapter;
import cache.TypefaceCache;
import callbacks.IndexedCallback;
import collections.EntryCache;
import contexts.ContextOps;
import coroutines.EmptyContext;
import dispatchers.Dispatcher;
import fontdispatch.FontDispatchers;
import lambdas.IndexedLambda;
import loaders.FontLoader;
import scopes.JobImpl;
import scopes.Scopes;
import sync.SyncLock;
import app.evbefen.ui6.LayoutMath;

public final class FontResolver implements FamilyResolver {
    public final FontLoader loader;
    public final FontWeightInterceptor interceptor;
    public final TypefaceCache cache;
    public final FontCoroutineContext scope;
    public final IndexedAdapter lock;

    public FontResolver(FontLoader fontLoader, FontWeightInterceptor fontWeightInterceptor) {
        // Both locals point at the same shared cache, so every FontResolver instance reads and
        // writes one cache.
        TypefaceCache cache = FontCacheHolder.cache;
        TypefaceCache asyncCache = FontCacheHolder.cache;
        EmptyContext emptyContext = EmptyContext.INSTANCE;
        FontCoroutineContext fontCoroutineContext = new FontCoroutineContext();
        Dispatcher dispatcher = FontDispatchers.cacheDispatcher;
        FontExceptionHandler handler = FontCoroutineContext.handler;
        // the scope is built but not kept
        Scopes.create(ContextOps.combine(handler, dispatcher).plus(emptyContext).plus(new JobImpl(null)));
        IndexedAdapter lock = new IndexedAdapter(13);
        this.loader = fontLoader;
        this.interceptor = fontWeightInterceptor;
        this.cache = cache;
        this.scope = fontCoroutineContext;
        this.lock = lock;
        new IndexedCallback(26, this);
    }

    /** Load font from cache or call loader under key. */
    public final FontLoadResult loadWithCache(TypefaceRequest key) {
        TypefaceCache cache = this.cache;
        IndexedLambda loader = new IndexedLambda(
            this,
            26,
            key
        );

        // The lock is held only for the lookup and removal, not for loading, so other threads can
        // use the cache while a font loads.
        synchronized ((SyncLock) cache.lock) {
            FontLoadResult cached = (FontLoadResult) ((EntryCache) cache.entries).get(key);
            if (cached != null) {
                if (cached.complete) return cached;
                // drop the incomplete entry before loading again
                ((EntryCache) cache.entries).remove(key);
            }
        }

        FontLoadResult result;
        try {
            // Two threads missing the same key may both run the loader; the check after loading
            // keeps only one entry.
            result = (FontLoadResult) loader.invoke(
                new IndexedLambda(
                    cache,
                    27,
                    key
                )
            );
        } catch (Exception e) {
            // Any Exception from the loader is wrapped with its cause kept, so callers see
            // IllegalStateException.
            throw new IllegalStateException("Could not load font", e);
        }

        synchronized ((SyncLock) cache.lock) {
            // Put-if-absent: an entry stored by another thread in the meantime wins, yet this call
            // still returns its own result.
            if (((EntryCache) cache.entries).get(key) == null && result.complete) {
                ((EntryCache) cache.entries).put(key, result);
            }
        }
        return result;
    }

    /** Resolve a font family, applying the weight adjustment of the interceptor. */
    public final FontLoadResult resolve(
            GenericFontFamilies family,
            FontWeight weight,
            int style,
            int synthesis
    ) {
        FontWeightInterceptor interceptor = this.interceptor;
        int adjustment = interceptor.weightAdjustment;
        FontWeight finalWeight = weight;
        // shift the weight and clamp it to 1..1000
        if (adjustment != 0 && adjustment != Integer.MAX_VALUE) {
            int w = weight.getWeight() + adjustment;
            w = LayoutMath.clamp(w, 1, 1000);
            finalWeight = new FontWeight(w);
        }
        // ключ для кешу per font/weight/style
        return loadWithCache(
            new TypefaceRequest(
                family,
                finalWeight,
                style,
                synthesis,
                null
            )
        );
    }
}
