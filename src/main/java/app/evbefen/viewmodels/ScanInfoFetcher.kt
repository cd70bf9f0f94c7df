/*
 * Turns a scan request into a ScanInfoResult. A request by URI fetches app scan info and leaves
 * the digest, return URI and expiry null. A request by digest uses the delegated endpoint and
 * copies those fields from its response.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API

/** Fetches the scan payload for a scan request. */
internal class ScanInfoFetcher {
    suspend fun fetchScanInfo(request: ScanRequest): Result<ScanInfoResult> {
        // Other request types fail with IllegalArgumentException and make no API call; API
        // failures pass through in the Result.
        return when (request) {
            is AppScanByUri ->
                API.getAppScanInfo(request.ap).map { info ->
                    ScanInfoResult(info = info, reqDigest = null, returnUri = null, expiresAt = null)
                }
            is AppScanByDigest ->
                API.getDelegatedAppScanInfo(request.requestDigest).map { resp ->
                    ScanInfoResult(
                        info = resp.info,
                        reqDigest = resp.requestDigest,
                        returnUri = resp.returnUri,
                        expiresAt = resp.expiresAt
                    )
                }
            else -> Result.failure(IllegalArgumentException("Unsupported SSO source"))
        }
    }
}
