// Stand-in for CameraX's ImageOutputConfig (androidx.camera:camera-core): the options of a use case
// that puts out images, and their check.
package androidx.camera.core.impl;

import android.util.Size;
import androidx.camera.core.resolutionselector.ResolutionSelector;

public interface ImageOutputConfig extends Config {

    Option<Integer> OPTION_TARGET_ASPECT_RATIO =
            Option.create("camerax.core.imageOutput.targetAspectRatio", Integer.class);
    Option<Size> OPTION_TARGET_RESOLUTION =
            Option.create("camerax.core.imageOutput.targetResolution", Size.class);
    Option<ResolutionSelector> OPTION_RESOLUTION_SELECTOR =
            Option.create("camerax.core.imageOutput.resolutionSelector", ResolutionSelector.class);

    /** Refuses a config that sets the older target options together with each other or with a resolution selector. */
    static void validateConfig(ImageOutputConfig config) {
        boolean hasTargetAspectRatio = config.containsOption(OPTION_TARGET_ASPECT_RATIO);
        boolean hasTargetResolution = config.retrieveOption(OPTION_TARGET_RESOLUTION, null) != null;
        if (hasTargetAspectRatio && hasTargetResolution) {
            throw new IllegalArgumentException(
                    "Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        if (config.retrieveOption(OPTION_RESOLUTION_SELECTOR, null) != null
                && (hasTargetAspectRatio || hasTargetResolution)) {
            throw new IllegalArgumentException("Cannot use setTargetResolution or setTargetAspectRatio with "
                    + "setResolutionSelector on the same config.");
        }
    }
}
