// Stand-in for CameraX's LifecycleCamera (androidx.camera:camera-lifecycle, which Maven Central does
// not serve): the back camera bound to a LifecycleOwner. Once started it films the picture of
// stubs.camera.CameraImageSource about ten times a second while the owner is at least STARTED,
// and hands each frame to its active use cases; the owner's destruction unbinds them.
package androidx.camera.lifecycle;

import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import stubs.camera.CameraImageSource;

public final class LifecycleCamera implements LifecycleEventObserver, UseCase.StateChangeCallback {

    private static final long FRAME_INTERVAL_MS = 100;

    private final LifecycleOwner mLifecycleOwner;
    private final Set<UseCase> mUseCases = new CopyOnWriteArraySet<>();
    private final Set<UseCase> mActive = new CopyOnWriteArraySet<>();
    private ScheduledExecutorService mSensor;

    LifecycleCamera(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    void bind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (mUseCases.add(useCase)) {
                useCase.bindToCamera(this);
                if (useCase.mState == 1) mActive.add(useCase);
            }
        }
    }

    void unbind(UseCase... useCases) {
        for (UseCase useCase : Arrays.asList(useCases)) {
            if (mUseCases.remove(useCase)) {
                useCase.unbindFromCamera(this);
                mActive.remove(useCase);
            }
        }
        if (mUseCases.isEmpty()) stop();
    }

    boolean isBound(UseCase useCase) {
        return mUseCases.contains(useCase);
    }

    /** Opens the camera: frames begin (the sensor runs until the last use case is unbound). */
    public synchronized void start() {
        if (mSensor != null || mUseCases.isEmpty()) return;
        mSensor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "stand-in camera");
            thread.setDaemon(true);
            return thread;
        });
        mSensor.scheduleWithFixedDelay(this::film, 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    private synchronized void stop() {
        if (mSensor == null) return;
        mSensor.shutdownNow();
        mSensor = null;
    }

    private void film() {
        if (!mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;
        CameraImageSource.Frame frame = CameraImageSource.current();
        if (frame == null) return;
        long timestamp = System.nanoTime();
        for (UseCase useCase : mActive) {
            useCase.onFrame(frame, timestamp);
        }
    }

    /**
     * Only ON_DESTROY is handled here; CameraX's LifecycleCamera also attaches its use cases on
     * ON_START and detaches them on ON_STOP, while this stub needs start() called and then skips
     * frames in film() while the owner is below STARTED.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            unbind(mUseCases.toArray(new UseCase[0]));
            source.getLifecycle().removeObserver(this);
            ProcessCameraProvider.forget(this);
        }
    }

    @Override
    public void onUseCaseActive(UseCase useCase) {
        if (mUseCases.contains(useCase)) mActive.add(useCase);
    }

    @Override
    public void onUseCaseInactive(UseCase useCase) {
        mActive.remove(useCase);
    }
}
