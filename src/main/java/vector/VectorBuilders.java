package vector;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * ImageVector.Builder's constructor with default arguments (as compiled code calls it; built by Vector.kt's
 * VectorBuilder, since javac cannot call the synthetic default-argument constructor): mask bit 5 leaves the
 * tint color unspecified, bit 6 the tint blend mode SrcIn, bit 7 autoMirror false.
 */
public final class VectorBuilders {
    private VectorBuilders() {
    }

    public static ImageVector.Builder create(String name, float defaultWidth, float defaultHeight, float viewportWidth,
            float viewportHeight, long tintColor, int tintBlendMode, boolean autoMirror, int mask) {
        return VectorBuilder.INSTANCE.invoke(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor,
                tintBlendMode, autoMirror, mask);
    }
}
