package barcode

// barcode = ML Kit's barcode scanning as the camera code names it (stand-in in stubs/android).

typealias CodeScanner = com.google.mlkit.vision.barcode.BarcodeScanner
