package z4

// z4 = com.google.mlkit.vision.barcode (stand-in in stubs/android).

import com.google.mlkit.vision.barcode.BarcodeScannerOptions

/** BarcodeScannerOptions for the given formats (256 = Barcode.FORMAT_QR_CODE). */
fun b_2(formats: Int): BarcodeScannerOptions = BarcodeScannerOptions.Builder().setBarcodeFormats(formats).build()
