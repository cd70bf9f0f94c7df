/*
 * Caches a primary and a secondary measurable, with bounds computed in update. getBoundsFor picks
 * which bounds to return from the result of r.r_2.j(2). Equality, hashing and the text form ignore
 * every field.
 */
package layout;

public final class FlowOverflowState {
    public d1.E_2 primaryMeasurable;
    public d1.Q_2 primaryPlaceable;
    public d1.E_2 secondaryMeasurable;
    public d1.Q_2 secondaryPlaceable;
    public S.i primaryBounds;
    public S.i secondaryBounds;

    /**
     * Branches on r.r_2.j(2): 0 or 1 gives null, and 2 gives primaryBounds only when isPrimary. 3
     * gives primaryBounds for primary; otherwise it gives secondaryBounds when index + 1 and
     * overflowIndex are both non-negative. For example, index 0 with overflowIndex 2 gives
     * secondaryBounds, while overflowIndex -1 gives null. Any other value throws B3.t_2. Either
     * bounds field stays null until update has seen that measurable.
     */
    public final S.i getBoundsFor(int index, int overflowIndex, boolean isPrimary) {
        switch (r.r_2.j(2)) {
            case 0:
            case 1:
                return null;
            case 2:
                if (isPrimary) {
                    return this.primaryBounds;
                }
                return null;
            case 3:
                if (isPrimary) {
                    return this.primaryBounds;
                }
                if (index + 1 >= 0 && overflowIndex >= 0) {
                    return this.secondaryBounds;
                }
                return null;
            default:
                throw new B3.t_2();
        }
    }

    /**
     * Each non-null argument gets new bounds: its Y at A1.a_2.h of axisConstraints gives one
     * value, and c0 of that value gives the other, both packed by S.i.a. Any placeable held from
     * before is cleared. A null argument leaves that slot's measurable, placeable and bounds as
     * they were.
     */
    public final void update(d1.E_2 primary, d1.E_2 secondary, long constraints) {
        long axisConstraints = SpacerHelper.axisConstraints(1, constraints);
        if (primary != null) {
            int maxWidth = primary.Y(A1.a_2.h(axisConstraints));
            this.primaryBounds = new S.i(S.i.a(maxWidth, primary.c0(maxWidth)));
            this.primaryMeasurable = primary;
            this.primaryPlaceable = null;
        }
        if (secondary != null) {
            int maxWidth2 = secondary.Y(A1.a_2.h(axisConstraints));
            this.secondaryBounds = new S.i(S.i.a(maxWidth2, secondary.c0(maxWidth2)));
            this.secondaryMeasurable = secondary;
            this.secondaryPlaceable = null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any two instances compare equal, whatever their fields hold.
        if (!(other instanceof FlowOverflowState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Built only from constants and r.r_2.j(2), so it agrees with equals treating all
        // instances as equal.
        return Integer.hashCode(0) + A.e_2.e(0, r.r_2.j(2) * 31, 31);
    }

    @Override
    public final String toString() {
        // Fixed text regardless of the state held.
        return A.e_2.y("FlowLayoutOverflowState(type=", "Clip",
                ", minLinesToShowCollapse=0, minCrossAxisSizeToShowCollapse=0)");
    }
}
