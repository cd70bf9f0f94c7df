/*
 * Coroutine context element that serves as the exception handler for font work; the key passed in
 * goes to BaseContextElement.
 */
package app.font;

import coroutines.BaseContextElement;
import coroutines.ContextKey;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class FontExceptionHandler extends BaseContextElement implements CoroutineExceptionHandler {
    public FontExceptionHandler(ContextKey key) {
        super(key);
    }

    // exceptions from font loading are dropped
    @Override
    public final void F(Throwable throwable) {
    }
}
