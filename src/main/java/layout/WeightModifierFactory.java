/*
 * Appends a LayoutWeightElement with fill true to the given modifier, after checking that the
 * weight is positive.
 */
package layout;

import androidx.compose.foundation.layout.LayoutWeightElement;

public final class WeightModifierFactory implements TopAppBarScope {
    public static final WeightModifierFactory INSTANCE = new WeightModifierFactory();

    @Override
    public final G0.p_2 weight(G0.p_2 modifier, float weight) {
        // The negated comparison also rejects NaN, since NaN > 0.0 is false. A weight above
        // Float.MAX_VALUE, which can only be positive infinity, is capped to Float.MAX_VALUE.
        if (!(weight > 0.0)) {
            throw new IllegalArgumentException(TextHelper.buildMessage("invalid weight ", weight, "; must be greater than zero").toString());
        }
        return modifier.j(new LayoutWeightElement(weight > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true));
    }
}
