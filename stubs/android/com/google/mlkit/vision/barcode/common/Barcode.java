// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning, which Maven Central does not
// serve): one code a BarcodeScanner found.
package com.google.mlkit.vision.barcode.common;

public final class Barcode {

    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_QR_CODE = 256;

    private final String mRawValue;
    private final int mFormat;

    public Barcode(String rawValue, int format) {
        mRawValue = rawValue;
        mFormat = format;
    }

    public String getRawValue() {
        return mRawValue;
    }
}
