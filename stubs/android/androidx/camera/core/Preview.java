// Stand-in for CameraX's Preview (androidx.camera:camera-core): the use case that shows the
// camera's frames on a surface (a PreviewView's SurfaceProvider).
package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.PreviewConfig;
import java.util.concurrent.Executor;
import stubs.camera.CameraImageSource;

public class Preview extends UseCase {

    /** Where the frames are shown. Stand-in: it gets each new picture the camera films. */
    public interface SurfaceProvider {
        void onFrame(CameraImageSource.Frame frame);
    }

    /** The main thread, where a SurfaceProvider is called unless told otherwise. */
    public static final Executor DEFAULT_SURFACE_PROVIDER_EXECUTOR =
            command -> new Handler(Looper.getMainLooper()).post(command);

    public Executor mSurfaceProviderExecutor = DEFAULT_SURFACE_PROVIDER_EXECUTOR;

    private final PreviewConfig mConfig;
    private volatile SurfaceProvider mSurfaceProvider;
    private CameraImageSource.Frame mShown;

    public Preview(PreviewConfig config) {
        mConfig = config;
    }

    /** A Preview turns active when it has somewhere to show its frames. */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        mSurfaceProvider = surfaceProvider;
        mState = surfaceProvider != null ? 1 : 2;
        notifyState();
    }

    @Override
    public void onFrame(CameraImageSource.Frame frame, long timestampNanos) {
        SurfaceProvider provider = mSurfaceProvider;
        // The same picture is drawn once, not again for each frame of it.
        if (provider == null || frame == mShown) return;
        mShown = frame;
        mSurfaceProviderExecutor.execute(() -> provider.onFrame(frame));
    }

    public static final class Builder {
        private final MutableOptionsBundle mMutableConfig = MutableOptionsBundle.create();

        public MutableOptionsBundle getMutableConfig() {
            return mMutableConfig;
        }
    }
}
