// Stand-in for CameraX's CameraX (androidx.camera:camera-core, which this build does not have): the
// camera stack of the process. The stand-in camera (stubs/camera) needs no setting up, so the stack
// is initialized as soon as it exists.
package androidx.camera.core;

import android.content.Context;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class CameraX {

    private final ListenableFuture<Void> mInitInternalFuture;

    public CameraX(Context context) {
        mInitInternalFuture = Futures.immediateFuture(null);
    }

    /** Completes once the camera stack is ready. */
    public ListenableFuture<Void> getInitializeFuture() {
        return mInitInternalFuture;
    }
}
