package app.evbefen.ui6

// Library names R8 moved into this package that the QR scanner's code uses (stand-ins in stubs/android).

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning

/** BarcodeScanning. */
object V4_2 {
    fun b(options: BarcodeScannerOptions): BarcodeScanner = BarcodeScanning.getClient(options)
}
