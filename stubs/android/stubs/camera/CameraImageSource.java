// Stand-in for the camera sensor, which this host lacks: the picture the stand-in CameraX camera
// (androidx.camera.lifecycle.LifecycleCamera) films. A test gives it with setImage(...), a user of
// this machine with -Dstandin.camera.image=<path of a PNG or JPEG>; the camera turns it into frames.
package stubs.camera;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

public final class CameraImageSource {

    /** System property naming an image file, read again when the file changes. */
    public static final String PROPERTY = "standin.camera.image";

    private static volatile Frame given;
    private static Frame fromProperty;
    private static String propertyPath;
    private static long propertyStamp;

    private CameraImageSource() {
    }

    public static void setImage(File image) throws IOException {
        given = Frame.decode(Files.readAllBytes(image.toPath()));
    }

    public static void setImage(byte[] encoded) throws IOException {
        given = Frame.decode(encoded);
    }

    /** Takes the given image away; the system property, if set, is filmed again. */
    public static void clear() {
        given = null;
    }

    /** The picture in front of the camera now, or null when there is none. */
    public static synchronized Frame current() {
        Frame frame = given;
        if (frame != null) return frame;
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) return null;
        File file = new File(path);
        if (!path.equals(propertyPath) || file.lastModified() != propertyStamp) {
            propertyPath = path;
            propertyStamp = file.lastModified();
            try {
                fromProperty = Frame.decode(Files.readAllBytes(file.toPath()));
            } catch (IOException e) {
                fromProperty = null;
            }
        }
        return fromProperty;
    }

    /** One picture as the camera gives it: YUV 4:2:0 planes (BT.601 studio range) and the encoded image. */
    public static final class Frame {
        public final int width;
        public final int height;
        public final byte[] y;
        public final byte[] u;
        public final byte[] v;
        public final byte[] encoded;

        private Frame(int width, int height, byte[] y, byte[] u, byte[] v, byte[] encoded) {
            this.width = width;
            this.height = height;
            this.y = y;
            this.u = u;
            this.v = v;
            this.encoded = encoded;
        }

        public int chromaWidth() {
            return (width + 1) / 2;
        }

        static Frame decode(byte[] encoded) throws IOException {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(encoded));
            if (image == null) throw new IOException("not an image the camera can film");
            int w = image.getWidth();
            int h = image.getHeight();
            int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
            int cw = (w + 1) / 2;
            int ch = (h + 1) / 2;
            byte[] y = new byte[w * h];
            byte[] u = new byte[cw * ch];
            byte[] v = new byte[cw * ch];
            for (int row = 0; row < h; row++) {
                for (int col = 0; col < w; col++) {
                    int p = argb[row * w + col];
                    int r = (p >> 16) & 0xFF;
                    int g = (p >> 8) & 0xFF;
                    int b = p & 0xFF;
                    y[row * w + col] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                    if (row % 2 == 0 && col % 2 == 0) {
                        int c = (row / 2) * cw + col / 2;
                        u[c] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                        v[c] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    }
                }
            }
            return new Frame(w, h, y, u, v, encoded);
        }
    }
}
