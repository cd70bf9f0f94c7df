package app.evbefen.viewmodels

import app.evbefen.services.API

// Names under which SSOAuthViewModel reaches the SSO / device-linking pieces that stand in the
// tree under other names.

/** What the view model's loader hands back: the scan info, the delegated digest and expiry. */
typealias LoadedScanInfo = ScanInfoResult

/** The delegated request's digest (app_delegated_approve's request_digest). */
val ScanInfoResult.digest: ByteArray? get() = reqDigest

/** The QR's tmp_id names the session that app_add binds. */
val LegacyShareKey.sessionName: String get() = tmpId

val PreparedData.encryptedDeviceName: ByteArray? get() = nameEnc

/** Owner-format file key (data_filekey). */
val AppDataMaterial.fileKeyData: ByteArray get() = dataFileKey

/** File key sealed for the app's client_enc_pk (client_data_filekey). */
val AppDataMaterial.apFileKey: ByteArray get() = clientDataFileKey

/** Packed {name, app_tag} of a new app file (data_plain). */
val AppDataMaterial.metadata: ByteArray? get() = dataPlain

/** BackendConfig(appId, appName, …) is built by the view model as (tmpId, safeId, generation, …). */
val BackendConfig.safeId: String? get() = appName

val BackendConfig.sessionGeneration: Long get() = generation

/** Loads the scan info of a legacy (tmp_id) or delegated (request) SSO source. */
internal suspend fun SSOAuthViewModel.Companion._loadInfo(source: ScanRequest): Result<LoadedScanInfo> =
    ScanInfoFetcher().fetchScanInfo(source)

/** The sources [ScanInfoFetcher] tells apart: a QR's tmp id, or a delegated request's digest. */
typealias AppScanByUri = LegacyShareKey
typealias AppScanByDigest = DelegatedRequest
val LegacyShareKey.ap: String get() = tmpId
val DelegatedRequest.requestDigest: ByteArray get() = request

/** app_add (API.appAuth). */
internal suspend fun BackendType.appAuth(
    tmpId: String,
    accountKey: ByteArray?,
    clientAccountKey: ByteArray?,
    apId: String?,
    dataPlain: ByteArray?,
    nameEnc: ByteArray?,
    guard: (() -> Boolean)?,
    allowedByteKeys: Set<String>,
): Result<API.AppAuthResult> =
    API.appAuth(tmpId, accountKey, clientAccountKey, apId, dataPlain, nameEnc, guard, allowedByteKeys)

/** safe_set_ap_account_key: hands the sealed Account Key to the new access point. */
internal suspend fun BackendType.authorizeAccessPoint(
    tmpId: String,
    appId: String,
    accountKeyForAp: ByteArray,
    guard: (() -> Boolean)?,
    allowedByteKeys: Set<String>,
): Result<Map<String, Any?>> =
    API.post(
        CloudAppRepository.PSWD_PATH,
        mapOf("tmp_id" to tmpId, "app_id" to appId, "account_key_for_ap" to accountKeyForAp),
        guard = guard,
        allowedByteKeys = allowedByteKeys,
    )

/** The device name sealed with the Account Key (name_enc). */
internal suspend fun BackendType.encryptDeviceName(deviceName: String): ByteArray? =
    CloudAppRepository.ensureEncryptedName(deviceName)

internal suspend fun ApReplaceController.start(info: API.AppScanInfo) = startLocating(info)
