/*
 * Holds a loaded value and whether loading finished; FontResolver caches only results whose
 * complete flag is true.
 */
package app.font;

import runtime.ComposeStateHolder;

public final class FontLoadResult implements ComposeStateHolder {
    public final Object value;
    public final boolean complete;

    public FontLoadResult(Object value, boolean complete) {
        this.value = value;
        this.complete = complete;
    }

    @Override
    public final Object getValue() {
        return value;
    }
}
