/*
 * Supplies parent data from y: it reuses an incoming LayoutParentData or creates one, then sets
 * its provider to a ContentProvider over content.
 */
package layout;

public final class LayoutIdNode extends G0.o_2 implements f1.m0_2 {
    public G0.f_2 content;

    @Override
    public final Object y(A1.b_2 density, Object parentData) {
        // Input that is not a LayoutParentData, including null, is replaced, not wrapped.
        LayoutParentData layoutParentData = parentData instanceof LayoutParentData ? (LayoutParentData) parentData : null;
        if (layoutParentData == null) {
            layoutParentData = new LayoutParentData();
        }
        layoutParentData.provider = new ContentProvider(this.content);
        return layoutParentData;
    }
}
