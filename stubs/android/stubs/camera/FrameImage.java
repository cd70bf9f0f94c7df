// Stand-in for the android.media.Image a camera frame arrives in (ImageFormat.YUV_420_888): the
// planes of one CameraImageSource frame, for the stand-in CameraX ImageProxy and ML Kit InputImage.
package stubs.camera;

import android.graphics.ImageFormat;
import android.media.Image;
import java.nio.ByteBuffer;

public final class FrameImage extends Image {

    private final CameraImageSource.Frame frame;
    private final long timestamp;
    private final Plane[] planes;

    public FrameImage(CameraImageSource.Frame frame, long timestamp) {
        this.frame = frame;
        this.timestamp = timestamp;
        this.planes = new Plane[] {
            new FramePlane(frame.y, frame.width),
            new FramePlane(frame.u, frame.chromaWidth()),
            new FramePlane(frame.v, frame.chromaWidth())
        };
        mIsImageValid = true;
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getWidth() {
        return frame.width;
    }

    @Override
    public int getHeight() {
        return frame.height;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /** No transform: the frame is filmed as the picture stands. */
    @Override
    public int getTransform() {
        return 0;
    }

    /** A camera frame is shown at its own size (NATIVE_WINDOW_SCALING_MODE_FREEZE). */
    @Override
    public int getScalingMode() {
        return 0;
    }

    @Override
    public Plane[] getPlanes() {
        throwISEIfImageIsInvalid();
        return planes;
    }

    @Override
    public void close() {
        mIsImageValid = false;
    }

    private static final class FramePlane extends Plane {
        private final byte[] data;
        private final int rowStride;

        FramePlane(byte[] data, int rowStride) {
            this.data = data;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(data).asReadOnlyBuffer();
        }
    }
}
