// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle, which Maven Central
// does not serve): binds use cases to the camera (stand-in LifecycleCamera) for a LifecycleOwner.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProcessCameraProvider {

    private static final ProcessCameraProvider sAppInstance = new ProcessCameraProvider();

    private final Map<LifecycleOwner, LifecycleCamera> mCameras = new ConcurrentHashMap<>();

    private ProcessCameraProvider() {
    }

    /** The process's provider; the stand-in camera needs no setting up, so it is ready at once. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(sAppInstance);
    }

    /**
     * Unlike CameraX, this stub makes no main-thread check and accepts only a back-facing
     * selector; any other lens facing throws instead of being matched against the device's
     * cameras.
     */
    public LifecycleCamera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
            UseCase... useCases) {
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        if (cameraSelector.getLensFacing() != CameraSelector.LENS_FACING_BACK) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        for (LifecycleCamera camera : mCameras.values()) {
            for (UseCase useCase : useCases) {
                if (camera.getLifecycleOwner() != lifecycleOwner && camera.isBound(useCase)) {
                    throw new IllegalStateException(
                            "Use case " + useCase + " already bound to a different lifecycle.");
                }
            }
        }
        LifecycleCamera camera = mCameras.computeIfAbsent(lifecycleOwner, LifecycleCamera::new);
        camera.bind(useCases);
        return camera;
    }

    public void unbind(UseCase... useCases) {
        for (LifecycleCamera camera : mCameras.values()) {
            camera.unbind(useCases);
        }
    }

    static void forget(LifecycleCamera camera) {
        sAppInstance.mCameras.values().remove(camera);
    }
}
