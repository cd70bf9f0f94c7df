// Stand-in for CameraX's PreviewView (androidx.camera:camera-view, which Maven Central does not serve):
// the view the camera preview is drawn into: a FrameLayout that keeps its implementation mode and
// shows the pictures the stand-in camera (androidx.camera.lifecycle.LifecycleCamera) films.
package androidx.camera.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {

    public enum ImplementationMode { PERFORMANCE, COMPATIBLE }

    private ImplementationMode implementationMode = ImplementationMode.PERFORMANCE;
    private ImageView picture;

    public PreviewView(Context context) {
        super(context);
    }

    public ImplementationMode getImplementationMode() {
        return implementationMode;
    }

    public void setImplementationMode(ImplementationMode mode) {
        implementationMode = mode;
    }

    /** Shows each picture a Preview hands it (on the main thread). */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return frame -> {
            if (picture == null) {
                picture = new ImageView(getContext());
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            picture.setImageBitmap(BitmapFactory.decodeByteArray(frame.encoded, 0, frame.encoded.length));
        };
    }
}
