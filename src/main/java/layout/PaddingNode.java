/*
 * Pads a child: the four paddings go through measureScope.M and are summed per axis. The child's
 * constraints are offset by the negated sums through F4.c_2.k, and the sums are added back to
 * placeable.K and placeable.L through F4.c_2.h and F4.c_2.g.
 */
package layout;

public final class PaddingNode extends G0.o_2 implements f1.x_2 {
    public float bottom;
    public float end;
    public boolean rtl;
    public float start;
    public float top;

    @Override
    public final d1.G_2 c(d1.H_2 measureScope, d1.E_2 measurable, long constraints) {
        // Start and end are summed without regard to rtl here; the node itself is handed to the
        // A2.p0 placement callback.
        int horizontal = measureScope.M(this.start) + measureScope.M(this.end);
        int vertical = measureScope.M(this.top) + measureScope.M(this.bottom);
        d1.Q_2 placeable = measurable.a(F4.c_2.k(-horizontal, -vertical, constraints));
        return measureScope.h0(F4.c_2.h(placeable.K + horizontal, constraints), F4.c_2.g(placeable.L + vertical, constraints), h5.u_2.K, new A2.p0(this, placeable, measureScope, 13));
    }
}
