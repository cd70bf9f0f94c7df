// Stand-in for CameraX's Quirks (androidx.camera:camera-core): the quirks that apply here.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class Quirks {

    private final List<Quirk> mQuirks;

    public Quirks(List<Quirk> quirks) {
        mQuirks = new ArrayList<>(quirks);
    }

    /** The quirk of that class, or null when it does not apply. */
    public <T extends Quirk> T get(Class<T> quirkClass) {
        for (Quirk quirk : mQuirks) {
            if (quirk.getClass() == quirkClass) return quirkClass.cast(quirk);
        }
        return null;
    }
}
