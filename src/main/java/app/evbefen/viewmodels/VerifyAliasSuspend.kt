/*
 * Runs one tracked attempt of the account action. startAttempt returns a handle, isCurrent(handle)
 * drops stale replies, and finishIfCurrent closes the attempt in finally. A failure sets a
 * localized errorFlow message, and a key_reset reply to user_factory_reset sends a code instead.
 * Any other reply must carry a link, which is stored before startLinkFlow runs on Main.immediate.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.LinkFlowHelper
import app.evbefen.ui6.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import url.StringResources

/**
 * Sends the account action request and handles the server's answer.
 */
internal class VerifyAliasSuspend(private val flow: AccountActionVM) {

   suspend operator fun invoke() {
      val t = flow
      // Returns early for PROCESSING, COMPLETED and LOCAL_FINISH_FAILED, so restart() never resets
      // those states.
      if (t.stepFlow.value == LinkStatus.PROCESSING) {
         return
      }

      if (t.stepFlow.value == LinkStatus.COMPLETED || t.stepFlow.value == LinkStatus.LOCAL_FINISH_FAILED) {
         return
      }


      t.restart()
      t.linkToken = null
      // The alias is captured before the request, so the key_reset branch can compare it with the
      // alias after the reply.
      val s = t.aliasGetter()

      val h = AccountActionVM.startAttempt(t)
      try {
         val result = t.sendRequest(t.actionName, emptyMap())
         // A newer attempt has replaced this one, so its result is dropped without touching
         // errorFlow or the link.
         if (!t.isCurrent(h)) {
            return
         }

         val data = result.getOrNull() as Map<String, Any?>?
         val errorFlow = t.errorFlow
         if (result.isFailure) {
            val e = result.exceptionOrNull() ?: return
            t.logError(PairingAction.RESTART, ErrorCodes.errorCodeOf(e))
            val fallbackMessage = "Verification failed. Send again or restart verification."
            val expiredMessage = "Verification expired. Please verify your alias again."
            val networkMessage = "Unable to reach server. Please check your internet connection."

            // Order matters: an expired server code wins over the exception type, so an expired
            // Http error shows the expiry message, not the network one.
            val nextErrorMessage = when {
               ErrorCodes.expiredErrorCodes.contains(ErrorCodes.serverErrorCodeOf(e)) -> {
                  AppContextHolder.context?.let { ctx -> StringResources.get(ctx, expiredMessage) } ?: expiredMessage
               }
               e is API.APIErr.Network || e is API.APIErr.Http || e is API.APIErr.Handshake || e is API.APIErr.ClockDrift ->
                  AppContextHolder.context?.let { ctx -> StringResources.get(ctx, networkMessage) } ?: networkMessage
               else -> AppContextHolder.context?.let { ctx -> StringResources.get(ctx, fallbackMessage) } ?: fallbackMessage
            }

            errorFlow.value = nextErrorMessage
            return
         }

         if (t.actionName == "user_factory_reset" && data?.get("status") == "key_reset") {
            // The signed-in identity changed while the request was running
            if (s != t.aliasGetter()) {
               t.logError(PairingAction.RESTART, "identity_changed")
               return
            }
            // If both userAlias and aliasGetter are null, no code is sent.
            val userAlias = t.userAlias ?: t.aliasGetter()
            if (userAlias != null) {
               t.sendCode(userAlias)
            }
            return
         }

         val linkValue = data?.get("link")
         val link = linkValue as? String
         // A missing, non-string or blank link counts as a bad server response.
         if (link == null || link.isBlank()) {
            ErrorMessages.logAccountError(t.actionName, null)
            val nextErrorMessage = "Server response error"
            errorFlow.value = AppContextHolder.context?.let { ctx -> StringResources.get(ctx, nextErrorMessage) } ?: nextErrorMessage
            return
         }
         t.linkUrl = link
         t.baseURL = LinkFlowHelper.extractBaseURL(link)
      } finally {
         AccountActionVM.finishIfCurrent(t, h)
      }

      // startLinkFlow is reached only after a link was stored, since every other path returns
      // inside try, and only if this attempt is still current.
      if (t.isCurrent(h)) {
         withContext(Dispatchers.Main.immediate) {
            t.startLinkFlow()
         }
      }
   }
}
