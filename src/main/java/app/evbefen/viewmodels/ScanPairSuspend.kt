/*
 * Binds a device name and BackendConfig, so a scan is authorized with just the scan info and a
 * callback, through runAuthorization.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API

internal class ScanPairSuspend(
   private val controller: SSOAuthViewModel,
   private val deviceName: String,
   private val request: BackendConfig,
) {

   suspend operator fun invoke(info: API.AppScanInfo, onResult: () -> Boolean): Any? {
      return controller.runAuthorization(info, deviceName, onResult, request)
   }
}
