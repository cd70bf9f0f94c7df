/*
 * Holds one shared FontExceptionHandler, keyed by ExceptionHandlerKey, used when FontResolver
 * builds its coroutine scope.
 */
package app.font;

import scopes.ExceptionHandlerKey;

public final class FontCoroutineContext {
    public static final FontExceptionHandler handler = new FontExceptionHandler(ExceptionHandlerKey.INSTANCE);

}
