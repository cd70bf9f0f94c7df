// Stand-in for CameraX's UseCase (androidx.camera:camera-core, which Maven Central does not serve):
// what a camera is bound to; an active use case gets the camera's frames.
package androidx.camera.core;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import stubs.camera.CameraImageSource;

public abstract class UseCase {

    /** Told when a use case turns active or inactive (the camera it is bound to). */
    public interface StateChangeCallback {
        void onUseCaseActive(UseCase useCase);

        void onUseCaseInactive(UseCase useCase);
    }

    /** UseCase.State as CameraX's inlined code numbers it: 1 active, 2 inactive. */
    public int mState = 2;

    private final Set<StateChangeCallback> mStateChangeCallbacks = new CopyOnWriteArraySet<>();

    public final void bindToCamera(StateChangeCallback camera) {
        mStateChangeCallbacks.add(camera);
    }

    public final void unbindFromCamera(StateChangeCallback camera) {
        mStateChangeCallbacks.remove(camera);
    }

    /** Tells the cameras this use case is bound to of its state. */
    public final void notifyState() {
        for (StateChangeCallback camera : mStateChangeCallbacks) {
            if (mState == 1) {
                camera.onUseCaseActive(this);
            } else {
                camera.onUseCaseInactive(this);
            }
        }
    }

    /** Stand-in: the camera hands an active use case each frame it films. */
    public abstract void onFrame(CameraImageSource.Frame frame, long timestampNanos);
}
