// Stand-in for CameraX's DeviceQuirks (androidx.camera:camera-camera2): the quirks of this device,
// found once from its Build values.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;
import java.util.ArrayList;
import java.util.List;

public final class DeviceQuirks {

    private static final Quirks QUIRKS = load();

    private DeviceQuirks() {
    }

    private static Quirks load() {
        List<Quirk> quirks = new ArrayList<>();
        if (FlashAvailabilityBufferUnderflowQuirk.load()) quirks.add(new FlashAvailabilityBufferUnderflowQuirk());
        return new Quirks(quirks);
    }

    public static <T extends Quirk> T get(Class<T> quirkClass) {
        return QUIRKS.get(quirkClass);
    }
}
