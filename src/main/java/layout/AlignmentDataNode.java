/*
 * Supplies parent data from y: it reuses an incoming LayoutParentData or makes a new one, then
 * sets its provider to wrap this node's alignment.
 */
package layout;

public final class AlignmentDataNode extends G0.o_2 implements f1.m0_2 {
    public d1.l_2 alignment;

    @Override
    public final Object y(A1.b_2 density, Object parentData) {
        // Any other parentData type, or null, is dropped rather than merged, and a fresh
        // LayoutParentData takes its place.
        LayoutParentData layoutParentData = parentData instanceof LayoutParentData ? (LayoutParentData) parentData : null;
        if (layoutParentData == null) {
            layoutParentData = new LayoutParentData();
        }
        layoutParentData.provider = new AlignmentProvider(new AlignmentValue(this.alignment));
        return layoutParentData;
    }
}
