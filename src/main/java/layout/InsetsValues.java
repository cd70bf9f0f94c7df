/*
 * Immutable value of four integer insets, with field-wise equality, a matching hash and a readable
 * text form.
 */
package layout;

public final class InsetsValues {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    /**
     * Parameters run left, top, right, bottom, which differs from the field declaration order.
     * Because all four are int, a positional mix-up still compiles.
     */
    public InsetsValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InsetsValues)) {
            return false;
        }
        InsetsValues insetsValues = (InsetsValues) other;
        return this.left == insetsValues.left && this.top == insetsValues.top && this.right == insetsValues.right && this.bottom == insetsValues.bottom;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in left, top, right, bottom order; for example,
        // (1,2,3,4) gives ((1×31+2)×31+3)×31+4 = 31810. It stays consistent with equals, which
        // compares the same four fields.
        return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InsetsValues(left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        // Ends by passing bottom and ')' to TextHelper.appendAndFinish, whose result is returned
        // as the text.
        return TextHelper.appendAndFinish(sb, this.bottom, ')');
    }
}
