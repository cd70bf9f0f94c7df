/*
 * Reads a PaddingValues object and rejects any negative resolved side. It then offsets the child's
 * constraints by the negated per-axis totals via F4.c_2.k. The child's placeable.K and placeable.L
 * plus those totals, passed through F4.c_2.h and F4.c_2.g, form the reported result.
 */
package layout;

public final class PaddingValuesNode extends G0.o_2 implements f1.x_2 {
    public PaddingValues paddingValues;

    @Override
    public final d1.G_2 c(d1.H_2 measureScope, d1.E_2 measurable, long constraints) {
        // A negative side, such as a left padding of -1, throws before any measuring; zero passes
        // because Float.compare(0, 0) is 0. Left and right are resolved with measureScope's layout
        // direction.
        if (Float.compare(this.paddingValues.calculateLeftPadding(measureScope.getLayoutDirection()), 0) < 0 || Float.compare(this.paddingValues.calculateTopPadding(), 0) < 0 || Float.compare(this.paddingValues.calculateRightPadding(measureScope.getLayoutDirection()), 0) < 0 || Float.compare(this.paddingValues.calculateBottomPadding(), 0) < 0) {
            throw new IllegalArgumentException("Padding must be non-negative");
        }
        // Each padding method is called again after the check. PaddingValues must return the same
        // values on repeated calls for the check to cover what is actually used.
        int horizontal = measureScope.M(this.paddingValues.calculateLeftPadding(measureScope.getLayoutDirection())) + measureScope.M(this.paddingValues.calculateRightPadding(measureScope.getLayoutDirection()));
        int vertical = measureScope.M(this.paddingValues.calculateTopPadding()) + measureScope.M(this.paddingValues.calculateBottomPadding());
        d1.Q_2 placeable = measurable.a(F4.c_2.k(-horizontal, -vertical, constraints));
        return measureScope.h0(F4.c_2.h(placeable.K + horizontal, constraints), F4.c_2.g(placeable.L + vertical, constraints), h5.u_2.K, new A2.p0(placeable, measureScope, this, 14));
    }
}
