// Stand-in for CameraX's MutableOptionsBundle (androidx.camera:camera-core): the options a use
// case's Builder collects.
package androidx.camera.core.impl;

import java.util.LinkedHashMap;

public final class MutableOptionsBundle extends OptionsBundle {

    private MutableOptionsBundle() {
        super(new LinkedHashMap<>());
    }

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    public <ValueT> void insertOption(Option<ValueT> option, ValueT value) {
        mOptions.put(option.getId(), value);
    }
}
