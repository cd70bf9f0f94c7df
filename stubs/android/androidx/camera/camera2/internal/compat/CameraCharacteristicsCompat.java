// Stand-in for CameraX's CameraCharacteristicsCompat (androidx.camera:camera-camera2, which Maven
// Central does not serve): a camera's characteristics, read through one implementation.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCharacteristics;

public final class CameraCharacteristicsCompat {

    public interface CameraCharacteristicsCompatImpl {
        <T> T get(CameraCharacteristics.Key<T> key);
    }

    public final CameraCharacteristicsCompatImpl mCameraCharacteristicsImpl;

    public CameraCharacteristicsCompat(CameraCharacteristics characteristics) {
        mCameraCharacteristicsImpl = new CameraCharacteristicsCompatImpl() {
            @Override
            public <T> T get(CameraCharacteristics.Key<T> key) {
                return characteristics.get(key);
            }
        };
    }
}
