// Stand-in for ML Kit's BarcodeScannerOptions (com.google.mlkit:barcode-scanning): which formats a
// BarcodeScanner looks for.
package com.google.mlkit.vision.barcode;

public final class BarcodeScannerOptions {

    final int mBarcodeFormats;

    private BarcodeScannerOptions(int barcodeFormats) {
        mBarcodeFormats = barcodeFormats;
    }

    public static final class Builder {
        private int mBarcodeFormats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int formats = format;
            for (int more : moreFormats) {
                formats |= more;
            }
            mBarcodeFormats = formats;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(mBarcodeFormats);
        }
    }
}
