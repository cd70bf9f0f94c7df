// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning, which Maven Central does
// not serve): finds the QR code in an image's luminance (its Y plane) with zxing, for real. Other
// formats are not looked for.
package com.google.mlkit.vision.barcode;

import android.media.Image;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class BarcodeScanner implements Closeable {

    private static final Map<DecodeHintType, Object> HINTS = Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    /** A picture that holds just the code and its margin is read whole, without zxing's finder. */
    private static final Map<DecodeHintType, Object> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

    private final BarcodeScannerOptions mOptions;
    private volatile boolean mClosed;

    BarcodeScanner(BarcodeScannerOptions options) {
        mOptions = options;
    }

    public Task<List<Barcode>> process(InputImage image) {
        if (mClosed) {
            return Tasks.forException(new MlKitException("This detector is already closed!", MlKitException.UNAVAILABLE));
        }
        int formats = mOptions.mBarcodeFormats;
        if (formats != Barcode.FORMAT_ALL_FORMATS && (formats & Barcode.FORMAT_QR_CODE) == 0) {
            return Tasks.forResult(Collections.emptyList());
        }
        Image.Plane[] planes = image.getPlanes();
        if (planes == null) {
            return Tasks.forException(new MlKitException("Unsupported image format", MlKitException.INVALID_ARGUMENT));
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] luminance = new byte[width * height];
        ByteBuffer y = planes[0].getBuffer();
        int rowStride = planes[0].getRowStride();
        for (int row = 0; row < height; row++) {
            y.position(row * rowStride);
            y.get(luminance, row * width, width);
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)));
        Result result;
        try {
            result = new QRCodeReader().decode(bitmap, HINTS);
        } catch (ReaderException e) {
            // zxing's finder misreads about one clean code in a hundred; such a code, filling the
            // picture, is read whole.
            try {
                result = new QRCodeReader().decode(bitmap, PURE);
            } catch (ReaderException notPure) {
                // No readable QR code in this frame.
                return Tasks.forResult(Collections.emptyList());
            }
        }
        return Tasks.forResult(Collections.singletonList(new Barcode(result.getText(), Barcode.FORMAT_QR_CODE)));
    }

    @Override
    public void close() {
        mClosed = true;
    }
}
