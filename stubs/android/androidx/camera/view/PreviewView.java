// Stand-in for CameraX's PreviewView (androidx.camera:camera-view, which Maven Central does not serve):
// the view the camera preview is drawn into. There is no camera under Robolectric, so it is a plain
// FrameLayout that keeps its implementation mode and shows nothing.
package androidx.camera.view;

import android.content.Context;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {

    public enum ImplementationMode { PERFORMANCE, COMPATIBLE }

    private ImplementationMode implementationMode = ImplementationMode.PERFORMANCE;

    public PreviewView(Context context) {
        super(context);
    }

    public ImplementationMode getImplementationMode() {
        return implementationMode;
    }

    public void setImplementationMode(ImplementationMode mode) {
        implementationMode = mode;
    }
}
