// Stand-in for CameraX's ResolutionStrategy (androidx.camera:camera-core): the size a use case's
// output is bound to and what to do when the camera has no such size.
package androidx.camera.core.resolutionselector;

import android.util.Size;

public final class ResolutionStrategy {

    public static final int FALLBACK_RULE_NONE = 0;

    private final Size mBoundSize;
    private final int mFallbackRule;

    public ResolutionStrategy(Size boundSize, int fallbackRule) {
        mBoundSize = boundSize;
        mFallbackRule = fallbackRule;
    }
}
