package vector;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * ImageVector.Builder's constructor with default arguments (its synthetic form, as compiled code
 * calls it): mask bit 5 leaves the tint color unspecified, bit 6 the tint blend mode SrcIn, bit 7
 * autoMirror false.
 */
public final class VectorBuilders {
    private VectorBuilders() {
    }

    public static ImageVector.Builder create(String name, float defaultWidth, float defaultHeight, float viewportWidth,
            float viewportHeight, long tintColor, int tintBlendMode, boolean autoMirror, int mask) {
        return new ImageVector.Builder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor,
                tintBlendMode, autoMirror, mask, null);
    }
}
