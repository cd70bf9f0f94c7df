/*
 * Supplies parent data from y by writing this node's weight and fill into an incoming
 * LayoutParentData or a new one.
 */
package layout;

public final class WeightParentDataNode extends G0.o_2 implements f1.m0_2 {
    public float weight;
    public boolean fill;

    @Override
    public final Object y(A1.b_2 density, Object parentData) {
        // Only weight and fill are overwritten, so a reused LayoutParentData keeps fields set by
        // other nodes, such as provider.
        LayoutParentData layoutParentData = parentData instanceof LayoutParentData ? (LayoutParentData) parentData : null;
        if (layoutParentData == null) {
            layoutParentData = new LayoutParentData();
        }
        layoutParentData.weight = this.weight;
        layoutParentData.fill = this.fill;
        return layoutParentData;
    }
}
