// Stand-in for CameraX's FlashAvailabilityBufferUnderflowQuirk (androidx.camera:camera-camera2, which
// Maven Central does not serve): devices whose FLASH_INFO_AVAILABLE read throws BufferUnderflowException.
package androidx.camera.camera2.internal.compat.quirk;

import android.os.Build;
import android.util.Pair;
import androidx.camera.core.impl.Quirk;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FlashAvailabilityBufferUnderflowQuirk implements Quirk {

    /** (Build.MANUFACTURER, Build.MODEL), lower case. */
    private static final Set<Pair<String, String>> AFFECTED = new HashSet<>(Arrays.asList(
            new Pair<>("sprd", "lemp"), new Pair<>("sprd", "dm20c")));

    static boolean load() {
        return AFFECTED.contains(new Pair<>(Build.MANUFACTURER.toLowerCase(Locale.US),
                Build.MODEL.toLowerCase(Locale.US)));
    }
}
