/*
 * Turns scanned QR text into a key restore on keyStore. A recognized recovery payload has its
 * Base64 key decoded. Any other content is decoded as raw Base64 and used only if it is long
 * enough. Every decode or restore failure shows a localized toast instead of propagating.
 */
package app.evbefen.recovery

import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.lifecycle.SavedStateHandle
import screens.AppContextHolder
import app.evbefen.i18n.StringResolver
import app.evbefen.services.QRCodeHandler
import app.evbefen.viewmodels.KeyRecoveryVM as SessionManager
import svg.ToastPresenter

class QrImportHandler(
 val savedState: SavedStateHandle,
 val keyStore: SessionManager,
 val qrState: MutableState<String>
) {
 fun run() {
  // Empty text returns before the saved state is touched.
  if(qrState.value.isEmpty()) return
  // The saved result is cleared before handling, so it is emptied even when decoding fails.
  savedState["qr_result"] = ""
  when(val result = QRCodeHandler.handle(qrState.value)) {
   is QRCodeHandler.Result.Recovery -> {
    try {
     // NO_WRAP rejects line breaks. Malformed Base64 and any exception from restoreFromKey are
     // both caught below.
     val keyBytes = Base64.decode(result.encSkB64, Base64.NO_WRAP)
     keyStore.restoreFromKey(keyBytes)
    } catch(e: Exception) {
     ToastPresenter.show(AppContextHolder.context?.let { ctx -> StringResolver.resolve(ctx, "Invalid recovery QR code") } ?: "Invalid recovery QR code")
    }
   }
   else -> {
    try {
     val decoded = Base64.decode(qrState.value, Base64.NO_WRAP)
     // Anything shorter than 32 bytes cannot be a key
     if(decoded.size >= 32) {
      keyStore.restoreFromKey(decoded)
     } else {
      ToastPresenter.show(AppContextHolder.context?.let { ctx -> StringResolver.resolve(ctx, "Invalid QR code") } ?: "Invalid QR code")
     }
    } catch(e: Exception) {
     ToastPresenter.show(AppContextHolder.context?.let { ctx -> StringResolver.resolve(ctx, "Invalid QR code") } ?: "Invalid QR code")
    }
   }
  }
 }
}
