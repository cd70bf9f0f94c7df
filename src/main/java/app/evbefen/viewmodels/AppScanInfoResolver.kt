/*
 * Resolves scan info for an ApiRequest through the API, keeping any failure Result as is and
 * wrapping a success in ResolvedAppScanInfo.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API

class AppScanInfoResolver {

    /**
     * BoundSource results carry only info; delegated ones also copy the digest, return URI and
     * expiry.
     */
    suspend fun resolveAppScanInfo(request: ApiRequest): Result<ResolvedAppScanInfo> =
        when (request) {
            is BoundSource -> API.getAppScanInfo(request.value).map { ResolvedAppScanInfo(info = it) }
            is DelegatedRequest -> API.getDelegatedAppScanInfo(request.request).map { info ->
                ResolvedAppScanInfo(
                    info = info.info,
                    requestDigest = info.requestDigest,
                    returnUri = info.returnUri,
                    expiresAt = info.expiresAt,
                )
            }
        }
}
