/*
 * Value holder for a strength rating: a bar count, a label and a color held as a packed long.
 * Color equality goes through ColorValue.areEqual rather than ==.
 */
package app.evbefen.passwordgen;

import graphics.ColorValue;


public final class PasswordStrength {
    public final int bars;
    public final String label;
    public final long color;

    /**
     * Arguments arrive as color, bars, label, which differs from the field order.
     */
    public PasswordStrength(long color, int bars, String label) {
        this.bars = bars;
        this.label = label;
        this.color = color;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PasswordStrength) {
                PasswordStrength that = (PasswordStrength) other;
                if (this.bars == that.bars && this.label.equals(that.label) && ColorValue.areEqual(this.color, that.color)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: bars 2 and label "a" (hash 97) give (2 * 31 + 97) * 31 = 4929 before
        // Long.hashCode(color) is added.
        int hash = (Integer.hashCode(this.bars) * 31 + this.label.hashCode()) * 31;
        return Long.hashCode(this.color) + hash;
    }

    @Override
    public final String toString() {
        String colorText = ColorValue.format(this.color);
        // The printed prefix is PswdStrength, not the class name.
        return "PswdStrength(bars=" + this.bars + ", label=" + this.label + ", color=" + colorText + ")";
    }
}
