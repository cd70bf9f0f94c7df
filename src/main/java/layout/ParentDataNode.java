/*
 * Returns itself as parent data from y, ignoring density and the incoming value.
 */
package layout;

public final class ParentDataNode extends G0.o_2 implements f1.m0_2 {
    public G0.h_2 element;
    public boolean enabled;

    @Override
    public final Object y(A1.b_2 density, Object parentData) {
        return this;
    }
}
