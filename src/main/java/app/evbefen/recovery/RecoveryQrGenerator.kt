/*
 * Builds a recovery QR bitmap at size 512 from CryptoMgr's recovery URI and publishes it to the
 * two Compose states. On a null URI it logs an error and leaves both states untouched.
 */
package app.evbefen.recovery

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.evbefen.services.CryptoMgr
import app.evbefen.services.Logger
import app.evbefen.services.QrUtil

fun generateRecoveryQr(qrBitmapState: MutableState<Bitmap?>, qrReadyState: MutableState<Boolean>) {
    val recoveryUri = CryptoMgr.generateRecoveryURI()
    if (recoveryUri == null) {
        Logger.error("[RecoveryQR] 無 encSk", "RecoveryQR")
        return
    }
    val bitmap = QrUtil.generateBitmap(recoveryUri, 512)
    qrBitmapState.value = bitmap
    // Set after the bitmap, so a reader that checks the flag finds the bitmap already present.
    qrReadyState.value = true
    Logger.info("[RecoveryQR] 復原金鑰 QR 碼已產生", "RecoveryQR")
}
