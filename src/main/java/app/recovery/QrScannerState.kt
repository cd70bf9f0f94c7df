package app.recovery

/** What the QR scanner reports into the scanner screen's state: the text of the code it read, or null before one is read. */
typealias QrScannerState = String?
