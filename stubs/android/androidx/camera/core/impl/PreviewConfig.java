// Stand-in for CameraX's PreviewConfig (androidx.camera:camera-core): a Preview's options.
package androidx.camera.core.impl;

public final class PreviewConfig implements ImageOutputConfig {

    private final OptionsBundle mConfig;

    public PreviewConfig(OptionsBundle config) {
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
