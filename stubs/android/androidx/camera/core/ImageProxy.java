// Stand-in for CameraX's ImageProxy (androidx.camera:camera-core, which Maven Central does not
// serve): one frame handed to an ImageAnalysis.Analyzer, to be closed when analysed.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {

    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
