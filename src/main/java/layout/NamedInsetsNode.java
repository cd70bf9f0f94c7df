/*
 * Named window insets for one type mask, id. The current Insets and a visibility flag sit in two
 * holders made by u0.d_2.M with policy u0.Q_2.P. The four edge getters read the held Insets, and
 * update refreshes both holders from a WindowInsetsCompat. Equality and hashing use id alone.
 */
package layout;

public final class NamedInsetsNode implements WindowInsets {
    public final int id;
    public final String name;
    public final u0.d0_2 values;
    public final u0.d0_2 isSet;

    public NamedInsetsNode(int id, String name) {
        this.id = id;
        this.name = name;
        // Until the first matching update, the edges read as Insets.NONE, all zero, and isSet
        // holds true.
        androidx.core.graphics.Insets initialInsets = androidx.core.graphics.Insets.NONE;
        u0.Q_2 policy = u0.Q_2.P;
        this.values = u0.d_2.M(initialInsets, policy);
        this.isSet = u0.d_2.M(Boolean.TRUE, policy);
    }

    @Override
    public final int getBottom(A1.b_2 density) {
        return currentValues().d;
    }

    /**
     * Density and layout direction are ignored here; left and right come straight from the held
     * Insets and do not swap in right-to-left layouts.
     */
    @Override
    public final int getLeft(A1.b_2 density, A1.k_2 layoutDirection) {
        return currentValues().a;
    }

    @Override
    public final int getRight(A1.b_2 density, A1.k_2 layoutDirection) {
        return currentValues().c;
    }

    @Override
    public final int getTop(A1.b_2 density) {
        return currentValues().b;
    }

    @Override
    public final boolean equals(Object other) {
        // Two nodes with the same id but different names or values compare equal, which matches
        // the id-only hashCode.
        if (this != other) {
            return (other instanceof NamedInsetsNode) && this.id == ((NamedInsetsNode) other).id;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.id);
    }

    @Override
    public final String toString() {
        // Reads the held Insets once per edge; for example, a node named bars with insets (0, 0,
        // 0, 300) prints bars(0, 0, 0, 300).
        StringBuilder sb = new StringBuilder();
        sb.append(this.name);
        sb.append('(');
        sb.append(currentValues().a);
        sb.append(", ");
        sb.append(currentValues().b);
        sb.append(", ");
        sb.append(currentValues().c);
        sb.append(", ");
        return TextHelper.appendAndFinish(sb, currentValues().d, ')');
    }

    public final androidx.core.graphics.Insets currentValues() {
        // Within this class only Insets values are stored in values: the constructor and update
        // are its writers here.
        return (androidx.core.graphics.Insets) this.values.getValue();
    }

    // A zero type mask updates regardless of this node's id.
    public final void update(androidx.core.view.WindowInsetsCompat windowInsets, int types) {
        int i = this.id;
        // With a non-zero mask, the node updates only when types shares a bit with id. For
        // example, id 8 with types 9 updates, while types 6 is skipped.
        if (types == 0 || (types & i) != 0) {
            // Both reads use id, not types, so a broad mask still fetches only this node's own
            // insets and visibility.
            this.values.setValue(windowInsets.getInsets(i));
            this.isSet.setValue(windowInsets.isVisible(i));
        }
    }
}
