/*
 * Holds a signed font-weight offset that FontResolver adds to requested weights; equality and
 * hashing use that offset alone.
 */
package app.font;

import app.layout.LayoutUtils;

public final class FontWeightInterceptor implements FontInitHook {
    /**
     * FontResolver treats 0 and Integer.MAX_VALUE as no adjustment; any other value shifts the
     * weight, which is then clamped to 1..1000.
     */
    public final int weightAdjustment;

    public FontWeightInterceptor(int weightAdjustment) {
        this.weightAdjustment = weightAdjustment;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FontWeightInterceptor)) return false;
        FontWeightInterceptor that = (FontWeightInterceptor) other;
        return this.weightAdjustment == that.weightAdjustment;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.weightAdjustment);
    }

    @Override
    public final String toString() {
        return LayoutUtils.appendIntChar(new StringBuilder("AndroidFontResolveInterceptor(fontWeightAdjustment="), this.weightAdjustment, ')');
    }
}
