// Stand-in for CameraX's AspectRatioStrategy (androidx.camera:camera-core): the preferred aspect
// ratio of a use case's output and what to do when the camera has none.
package androidx.camera.core.resolutionselector;

public final class AspectRatioStrategy {

    public static final int FALLBACK_RULE_AUTO = 1;
    /** AspectRatio.RATIO_4_3. */
    public static final int RATIO_4_3 = 0;

    public static final AspectRatioStrategy RATIO_4_3_FALLBACK_AUTO_STRATEGY =
            new AspectRatioStrategy(RATIO_4_3, FALLBACK_RULE_AUTO);

    private final int mPreferredAspectRatio;
    private final int mFallbackRule;

    public AspectRatioStrategy(int preferredAspectRatio, int fallbackRule) {
        mPreferredAspectRatio = preferredAspectRatio;
        mFallbackRule = fallbackRule;
    }
}
