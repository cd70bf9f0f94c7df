package app.geometry;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import androidx.core.util.Preconditions;

import app.layout.LayoutUtilsKt;

public abstract class RotationUtils {

    public static final RectF UNIT_RECT = new RectF(-1.0f, -1.0f, 1.0f, 1.0f);

    /**
     * Builds the matrix that maps points in from to points in to, with the rotation applied first
     * and the mirror after it, both inside the unit square.
     */
    public static Matrix computeMatrix(RectF from, RectF to, int rotation, boolean mirror) {
        Matrix matrix = new Matrix();

        // Map from source rectangle to [-1.0f, 1.0f].
        matrix.setRectToRect(from, UNIT_RECT, Matrix.ScaleToFit.FILL);

        // Rotate around origin.
        matrix.postRotate(rotation);

        // Mirror if needed.
        if (mirror) {
            // Because the flip comes after the rotation, it acts on the rotated image, not on the
            // source.
            matrix.postScale(-1.0f, 1.0f); // Mirror on X axis
        }

        // Map from [-1.0f, 1.0f] to destination rectangle.
        Matrix matrix2 = new Matrix();
        matrix2.setRectToRect(UNIT_RECT, to, Matrix.ScaleToFit.FILL);
        // postConcat applies matrix2 last, after the rotation and the mirror.
        matrix.postConcat(matrix2);
        return matrix;
    }

    /**
     * Accepts only exactly 0, 90, 180 or 270. Values such as -90 or 360 throw unless they are
     * normalized first.
     */
    public static boolean isSideways(int degrees) {
        if (degrees == 90 || degrees == 270) {
            return true;
        }
        if (degrees == 0 || degrees == 180) {
            return false;
        }
        throw new IllegalArgumentException(LayoutUtilsKt.concatInt(degrees, "Invalid rotation degrees: "));
    }

    // Returns: `true` if {@code other} and {@code size} have consistent aspect ratios, `false` otherwise.
    // The check is relaxed by one pixel in each dimension to allow for rounding.
    public static boolean isAspectCompatible(Size other, final boolean mirror, Size size) {
        // With mirror set, other's exact ratio serves as both bounds; otherwise its range is also
        // widened by one pixel.
        float f = mirror
                ? (float) other.getWidth() / other.getHeight()
                : (other.getWidth() + 1.0f) / (other.getHeight() - 1.0f);
        float f2 = mirror
                ? f
                : (other.getWidth() - 1.0f) / (other.getHeight() + 1.0f);
        float f3 = (size.getWidth() + 1.0f) / (size.getHeight() - 1.0f);
        float f4 = (size.getWidth() - 1.0f) / (size.getHeight() + 1.0f);
        // Checks that the two ratio ranges overlap. For example, 1280x720 gives about 1.7739 to
        // 1.7816 and 1920x1080 gives about 1.7752 to 1.7804, so the result is true.
        return f >= f4 && f3 >= f2;
    }

    public static Size toSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    public static Size rotateSize(Size size, int rotation) {
        boolean valid = rotation % 90 == 0;
        Preconditions.checkArgument(valid, "Invalid rotation degrees: " + rotation);
        // Negative multiples are normalized first, so -90 becomes 270 and also swaps width and
        // height.
        if (isSideways(normalizeDegrees(rotation))) {
            return new Size(size.getHeight(), size.getWidth());
        }
        return size;
    }

    public static int normalizeDegrees(int degrees) {
        // Adding 360 before the second modulo maps negative values into 0..359; for example, -90
        // becomes 270.
        return ((degrees % 360) + 360) % 360;
    }
}
