/*
 * Appends a LayoutWeightElement with fill true to the modifier, using the same steps as
 * WeightModifierFactory.
 */
package layout;

import androidx.compose.foundation.layout.LayoutWeightElement;

public final class WeightModifierFactoryAlt implements TopAppBarScope {
    public static final WeightModifierFactoryAlt INSTANCE = new WeightModifierFactoryAlt();

    @Override
    public final G0.p_2 weight(G0.p_2 modifier, float weight) {
        // Zero, negative and NaN weights all throw, since !(w > 0.0) holds for each. Infinity is
        // clamped to Float.MAX_VALUE before the element is built.
        if (!(weight > 0.0)) {
            throw new IllegalArgumentException(TextHelper.buildMessage("invalid weight ", weight, "; must be greater than zero").toString());
        }
        return modifier.j(new LayoutWeightElement(weight > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true));
    }
}
