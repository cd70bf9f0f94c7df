// Stand-in for CameraX's ImageAnalysisConfig (androidx.camera:camera-core): an ImageAnalysis's options.
package androidx.camera.core.impl;

/**
 * Unlike CameraX's ImageAnalysisConfig, this stub defines only the backpressure strategy option.
 */
public final class ImageAnalysisConfig implements ImageOutputConfig {

    /** ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST (0) or STRATEGY_BLOCK_PRODUCER (1). */
    public static final Option<Integer> OPTION_BACKPRESSURE_STRATEGY =
            Option.create("camerax.core.imageAnalysis.backpressureStrategy", Integer.class);

    private final OptionsBundle mConfig;

    public ImageAnalysisConfig(OptionsBundle config) {
        mConfig = config;
    }

    @Override
    public <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing) {
        return mConfig.retrieveOption(id, valueIfMissing);
    }

    @Override
    public boolean containsOption(Option<?> id) {
        return mConfig.containsOption(id);
    }
}
