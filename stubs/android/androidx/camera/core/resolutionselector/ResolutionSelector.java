// Stand-in for CameraX's ResolutionSelector (androidx.camera:camera-core): how a use case's output
// size is chosen.
package androidx.camera.core.resolutionselector;

/**
 * Unlike CameraX's, this stub has no getters, resolution filter or allowed resolution mode; it
 * only holds its two strategies.
 */
public final class ResolutionSelector {

    private final AspectRatioStrategy mAspectRatioStrategy;
    private final ResolutionStrategy mResolutionStrategy;

    private ResolutionSelector(AspectRatioStrategy aspectRatioStrategy, ResolutionStrategy resolutionStrategy) {
        mAspectRatioStrategy = aspectRatioStrategy;
        mResolutionStrategy = resolutionStrategy;
    }

    public static final class Builder {
        private AspectRatioStrategy mAspectRatioStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
        private ResolutionStrategy mResolutionStrategy;

        public Builder setAspectRatioStrategy(AspectRatioStrategy aspectRatioStrategy) {
            mAspectRatioStrategy = aspectRatioStrategy;
            return this;
        }

        public Builder setResolutionStrategy(ResolutionStrategy resolutionStrategy) {
            mResolutionStrategy = resolutionStrategy;
            return this;
        }

        public ResolutionSelector build() {
            return new ResolutionSelector(mAspectRatioStrategy, mResolutionStrategy);
        }
    }
}
