// Stand-in for CameraX's CameraSelector (androidx.camera:camera-core): which camera to bind. The
// stand-in camera (androidx.camera.lifecycle.LifecycleCamera) is the one back camera.
package androidx.camera.core;

public final class CameraSelector {

    public static final int LENS_FACING_BACK = 1;

    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

    private final int mLensFacing;

    private CameraSelector(int lensFacing) {
        mLensFacing = lensFacing;
    }

    public int getLensFacing() {
        return mLensFacing;
    }
}
