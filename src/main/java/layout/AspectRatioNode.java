/*
 * Measures one child under constraints rebuilt from ratio and fillMode. It then reports through
 * measureScope.h0 using the child's placeable.K and placeable.L and a placement callback over that
 * placeable.
 */
package layout;

import screens.N4_2;

public final class AspectRatioNode extends G0.o_2 implements f1.x_2 {
    public int fillMode;
    public float ratio;

    @Override
    public final d1.G_2 c(d1.H_2 measureScope, d1.E_2 measurable, long constraints) {
        int minWidth;
        int maxWidth;
        // When A1.a_2.e holds and fillMode is not 1, both width bounds take N4_2.c of
        // round(A1.a_2.i × ratio), with A1.a_2.k and A1.a_2.i as the other arguments. For example,
        // ratio 0.5 and 300 give 150 as the first argument. Otherwise the incoming bounds pass
        // through unchanged.
        if (A1.a_2.e(constraints) && this.fillMode != 1) {
            minWidth = N4_2.c(Math.round(A1.a_2.i(constraints) * this.ratio), A1.a_2.k(constraints), A1.a_2.i(constraints));
            maxWidth = minWidth;
        } else {
            minWidth = A1.a_2.k(constraints);
            maxWidth = A1.a_2.i(constraints);
        }
        int minHeight;
        int maxHeight;
        // Height follows the same pattern with its own checks and is skipped when fillMode is 2.
        // Like width, it multiplies by ratio.
        if (A1.a_2.d(constraints) && this.fillMode != 2) {
            minHeight = N4_2.c(Math.round(A1.a_2.h(constraints) * this.ratio), A1.a_2.j(constraints), A1.a_2.h(constraints));
            maxHeight = minHeight;
        } else {
            minHeight = A1.a_2.j(constraints);
            maxHeight = A1.a_2.h(constraints);
        }
        d1.Q_2 placeable = measurable.a(F4.c_2.a(minWidth, maxWidth, minHeight, maxHeight));
        return measureScope.h0(placeable.K, placeable.L, h5.u_2.K, new E1.k_2(placeable, 5));
    }
}
