/*
 * Forwards the fallback line-spacing flag to a StaticLayout.Builder, so it must be called before
 * the builder builds.
 */
package app.font;

import android.text.StaticLayout;

public abstract class StaticLayoutCompat {
    public static void setLineSpacingFallback(StaticLayout.Builder builder, boolean useLineSpacingFromFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks);
    }
}
