// Stand-in for CameraX's OptionsBundle (androidx.camera:camera-core): a fixed set of options.
package androidx.camera.core.impl;

import java.util.LinkedHashMap;
import java.util.Map;

public class OptionsBundle implements Config {

    protected final Map<String, Object> mOptions;

    OptionsBundle(Map<String, Object> options) {
        mOptions = options;
    }

    /** A copy of another config's options (as the Builder's build() takes them). */
    public static OptionsBundle from(Config otherConfig) {
        if (otherConfig instanceof OptionsBundle) {
            return new OptionsBundle(new LinkedHashMap<>(((OptionsBundle) otherConfig).mOptions));
        }
        throw new IllegalArgumentException("not a config of this camera: " + otherConfig);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing) {
        return mOptions.containsKey(id.getId()) ? (ValueT) mOptions.get(id.getId()) : valueIfMissing;
    }

    @Override
    public boolean containsOption(Option<?> id) {
        return mOptions.containsKey(id.getId());
    }
}
