/*
 * Maps each pairing result from a QR scan to the next value of the SSO view model's stateFlow.
 * Success and Cancelled end pairing, and Confirming asks the user to confirm a replacement.
 * Failures become messages resolved through StringResources when AppContextHolder has a context,
 * or the English text when it has none. A result that matches none of the branches leaves the
 * state unchanged.
 */
package app.evbefen.viewmodels

import app.evbefen.services.KPS
import app.evbefen.ui6.AppContextHolder
import url.StringResources

internal class QrErrorHandler(private val receiver: SSOAuthViewModel) : (PairingResult) -> Unit {
   override fun invoke(result: PairingResult): Unit {
      if (result == PairingResult.Success || result == PairingResult.Cancelled) {
         receiver.stateFlow.value = PairingDone
      } else if (result is Confirming) {
         receiver.stateFlow.value = ConfirmReplace(receiver.appName, result.apName)
      } else if (result is FailedState) {
         val appName = receiver.appName
         val appContext = AppContextHolder.context
         val expiredTemplate = "QR code expired. Show the QR code again in %s, then scan again."
         // Every PairingReason needs its own branch, because this when is used as an expression
         // and has no else; adding a reason without a branch here stops it compiling.
         val message = when (result.reason) {
            PairingReason.DEVICE_LIST_LOAD_FAILED -> appContext?.let { StringResources.get(it, "Could not load the device list. Check your connection and scan the QR code again.") } ?: "Could not load the device list. Check your connection and scan the QR code again."
            // Without a context the untranslated template is formatted and shown
            PairingReason.OLD_DEVICE_VERIFY_FAILED -> appContext?.let { ctx -> StringResources.get(ctx, expiredTemplate).let { text -> try { String.format(text, appName) } catch (e: Exception) { text } } } ?: String.format(expiredTemplate, appName)
            PairingReason.OLD_DEVICE_CHANGED -> appContext?.let { StringResources.get(it, "The old device has changed. Scan the QR code again.") } ?: "The old device has changed. Scan the QR code again."
            PairingReason.OLD_DEVICE_NOT_FOUND -> appContext?.let { StringResources.get(it, "Could not find the old device to replace. Open the device list, then scan again.") } ?: "Could not find the old device to replace. Open the device list, then scan again."
            PairingReason.OLD_DEVICE_DELETE_FAILED -> appContext?.let { StringResources.get(it, "Could not delete the old device. Scan the QR code again.") } ?: "Could not delete the old device. Scan the QR code again."
            PairingReason.OLD_DEVICE_STILL_LISTED -> appContext?.let { StringResources.get(it, "Could not confirm whether the old device was deleted. Check the device list.") } ?: "Could not confirm whether the old device was deleted. Check the device list."
         }
         // Each PairingReason failure ends as ErrorResult; none of them leads to a retry state.
         receiver.stateFlow.value = ErrorResult(message)
      } else if (result is PairingFailedState) {
         when (result.reason) {
            ConfirmReplaceReason.OLD_DEVICE_VERIFY_FAILED -> {
               val appName = receiver.appName
               val appContext = AppContextHolder.context
               val expiredTemplate = "QR code expired. Show the QR code again in %s, then scan again."
               // If the translated template's placeholders don't fit appName, String.format throws
               // and the unformatted translation is shown instead.
               val message = appContext?.let { ctx -> StringResources.get(ctx, expiredTemplate).let { text -> try { String.format(text, appName) } catch (e: Exception) { text } } } ?: String.format(expiredTemplate, appName)
               receiver.stateFlow.value = ErrorResult(message)
            }

            ConfirmReplaceReason.DELETE_COMPLETED_PAIRING_FAILED -> {
               // This reason's text comes from KPS.formatServerErr with a server error key, not
               // from a string resource.
               receiver.stateFlow.value = ErrorResult(
                  KPS.formatServerErr("binding_enc_identity_conflict", null)
               )
            }

            ConfirmReplaceReason.OLD_DEVICE_DELETED_PAIRING_FAILED -> {
               val appContext = AppContextHolder.context
               val message =
                     appContext?.let { StringResources.get(it, "The old device was deleted, but pairing is not complete. Tap Retry Pairing.") } ?: "The old device was deleted, but pairing is not complete. Tap Retry Pairing."
               // Unlike the other failures, this sets RetryPairing rather than ErrorResult, so the
               // message comes with a retry state.
               receiver.stateFlow.value = RetryPairing(message)
            }
         }
      } else if (result != PairingResult.Unknown && result == PairingResult.Interrupted) {
         val appContext = AppContextHolder.context
         val message = appContext?.let { ctx -> StringResources.get(ctx, "Pairing was interrupted. Scan the QR code again.") } ?: "Pairing was interrupted. Scan the QR code again."
         receiver.stateFlow.value = ErrorResult(message)
      }
   }
}
