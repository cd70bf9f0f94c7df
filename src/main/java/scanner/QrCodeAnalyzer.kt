package scanner

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.MutableState
import app.evbefen.services.Logger
import app.recovery.QrScannerState
import barcode.CodeScanner
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The QR scanner's analyzer: hands each camera frame to the barcode scanner and puts the text of
 * the first code read into scanState. Shares started and lock with the scanner's disposable, which
 * clears started and closes the scanner under the lock; after that, frames are closed unread.
 */
class QrCodeAnalyzer(
    private val started: AtomicBoolean,
    private val lock: Any,
    private val scanCallback: CodeScanner,
    private val scanState: MutableState<QrScannerState>
) : ImageAnalysis.Analyzer {

    override fun analyze(image: ImageProxy) {
        val mediaImage = image.image
        if (mediaImage == null || !started.get()) {
            image.close()
            return
        }
        val input = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)
        val task = synchronized(lock) { if (started.get()) scanCallback.process(input) else null }
        if (task == null) {
            image.close()
            return
        }
        task.addOnSuccessListener { barcodes ->
            val code = barcodes.firstNotNullOfOrNull { it.rawValue }
            // A code read after dispose is dropped; the same code read again changes nothing.
            if (code != null && started.get()) scanState.value = code
        }.addOnFailureListener { e ->
            Logger.error("[QRScanner] 條碼辨識失敗: ${e.message}", "QRScanner")
        }.addOnCompleteListener {
            // The frame is held until the scanner is done with it; closing it lets the next one in.
            image.close()
        }
    }
}
