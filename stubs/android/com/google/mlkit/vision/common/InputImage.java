// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common, which Maven Central does not
// serve): an image for a detector. The camera's images come as android.media.Image planes
// (fromMediaImage); such an image holds no bitmap and no byte buffer.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import java.nio.ByteBuffer;

public final class InputImage {

    private final Image mMediaImage;
    private final int mRotationDegrees;

    private InputImage(Image mediaImage, int rotationDegrees) {
        mMediaImage = mediaImage;
        mRotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        if (image.getFormat() != ImageFormat.YUV_420_888 && image.getFormat() != ImageFormat.JPEG) {
            throw new IllegalArgumentException("Only JPEG and YUV_420_888 are supported now");
        }
        if (rotationDegrees % 90 != 0) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        }
        return new InputImage(image, rotationDegrees);
    }

    public int getFormat() {
        return mMediaImage.getFormat();
    }

    public int getWidth() {
        return mMediaImage.getWidth();
    }

    public int getHeight() {
        return mMediaImage.getHeight();
    }

    public Image.Plane[] getPlanes() {
        return mMediaImage.getPlanes();
    }

    /** The bitmap of an image made from one (-1 format); the camera's images have none. */
    public Bitmap getBitmapInternal() {
        return null;
    }

    /** The buffer of an NV21/YV12 image made from one; the camera's images have none. */
    public ByteBuffer getByteBuffer() {
        return null;
    }
}
