/*
 * Derives a per-tag wrapping key from the user's 32-byte encryption secret key with HMAC-SHA256,
 * and uses it to seal and open a 32-byte fileKey inside a msgpack envelope marked keyPurpose =
 * appData. appDataTagBytes validates the app_tag first. _appDataKey then turns it into the
 * secretbox key that both _packAppDataEnvelope and _openAppDataFileKeyCore use, so sealing and
 * opening need the same encSk and tag. prepareAppDataGrant and releaseAppDataFileKeyForAP read
 * encSk and encPk from CryptoMgr, obtain a fileKey (newly generated or opened from an envelope),
 * and re-seal it to an Access Point public key through FileEnc. Failures return AppDataResult.Fail
 * with a reason code, and the two entry points log them.
 */
package app.evbefen.services

import com.goterl.lazysodium.SodiumAndroid
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** `_fileKeyEnvelope` 的用途標記欄位與取值。 */
const val APP_DATA_KEY_PURPOSE_FIELD = "keyPurpose"
/**
 * An envelope counts as service-specific only when this field holds a String exactly equal to this
 * value; any other value, including a non-string, is treated as another purpose.
 */
const val APP_DATA_KEY_PURPOSE_VALUE = "appData"

/** HMAC-SHA256 推導標籤的網域分隔字串。 */
const val APP_DATA_KDF_LABEL = "EvbeFen.AppData.FileKey.v1"

/** 推導分隔位元組：網域分隔字串與 app_tag 之間的單一零位元組。 */
private const val APP_DATA_KDF_SEPARATOR = 0

/** 派生鑰所需的 encSk 長度。 */
private const val APP_DATA_ENC_SK_LENGTH = 32

/** 服務專用信封的 encFileKey 密文長度：32 位元組 fileKey 經 secretbox 封裝（+MAC）後。 */
private const val APP_DATA_ENC_FILE_KEY_LENGTH = 48

/** XSalsa20 nonce 長度。 */
private const val APP_DATA_NONCE_LENGTH = 24

/** HMAC-SHA256 標準演算法名稱（僅供本檔使用）。 */
private const val APP_DATA_HMAC_ALGORITHM = "HmacSHA256"

/** 記錄用的標籤。 */
private const val APP_DATA_TAG = "FileEncAppData"

/**
 * app_tag 首尾不得出現的空白碼位。
 */
val APP_DATA_TAG_WHITESPACE_CODE_POINTS: Set<Int> = setOf(
    0x09, 0x0A, 0x0B, 0x0C, 0x0D,
    0x20, 0x85, 0xA0,
    0x1680,
    0x2000, 0x2001, 0x2002, 0x2003, 0x2004, 0x2005, 0x2006,
    0x2007, 0x2008, 0x2009, 0x200A,
    0x2028, 0x2029,
    0x202F, 0x205F, 0x3000
)

/** 服務專用信封使用的 libsodium 實例（延遲建立）。 */
private val appDataSodium: SodiumAndroid by lazy { SodiumAndroid() }

/**
 * 由加密私鑰與 app_tag 派生 fileKey 封裝鑰
 * （HMAC-SHA256(encSk, "EvbeFen.AppData.FileKey.v1" ∥ 0x00 ∥ utf8(tag))）。
 * encSk 非 32 位元組時回傳 null。
 */
fun _appDataKey(enc: FileEnc, encSk: ByteArray, tagBytes: ByteArray): ByteArray? {
    // This check also guarantees a 32-byte HMAC key, and the 32-byte HMAC-SHA256 output is used
    // directly as the secretbox key.
    if (encSk.size != APP_DATA_ENC_SK_LENGTH) return null
    val mac = Mac.getInstance(APP_DATA_HMAC_ALGORITHM)
    mac.init(SecretKeySpec(encSk, APP_DATA_HMAC_ALGORITHM))
    mac.update(APP_DATA_KDF_LABEL.toByteArray(Charsets.UTF_8))
    // For example, tag "ab" gives a MAC input of the 26 label bytes, one 0x00 byte, then 0x61
    // 0x62, 29 bytes in all; changing any tag byte gives an unrelated key.
    mac.update(APP_DATA_KDF_SEPARATOR.toByte())
    mac.update(tagBytes)
    return mac.doFinal()
}

/** 辨識信封的用途：無 keyPurpose 為一般信封；無法解析成 map 為損毀。 */
fun _appDataEnvelopeKind(enc: FileEnc, envelope: ByteArray): AppDataEnvelopeKind {
    val map = MsgPack.unpack(envelope) as? Map<String, Any?>
        ?: return AppDataEnvelopeKind.MALFORMED
    // If the key is present but its value is null, the envelope is not LEGACY; it falls through to
    // OTHER_PURPOSE below.
    if (!map.containsKey(APP_DATA_KEY_PURPOSE_FIELD)) return AppDataEnvelopeKind.LEGACY
    val purpose = map[APP_DATA_KEY_PURPOSE_FIELD]
    return if (purpose is String && purpose == APP_DATA_KEY_PURPOSE_VALUE) {
        AppDataEnvelopeKind.APP_DATA
    } else {
        AppDataEnvelopeKind.OTHER_PURPOSE
    }
}

/** app_tag 的碼位數上限。 */
const val APP_DATA_TAG_MAX_CODE_POINTS = 255

/**
 * 驗證 app_tag：非空、代理對完整、碼位數不超過上限、首尾不是空白；不做 trim 或 Unicode 正規化。
 * 合規回傳 UTF-8 位元組，不合規回 null。
 */
fun appDataTagBytes(enc: FileEnc, tag: String): ByteArray? {
    if (tag.isEmpty()) return null
    var i = 0
    // Walks the UTF-16 units. A lone low surrogate, or a high surrogate not followed by a low one,
    // rejects the tag before codePointAt or UTF-8 encoding sees a broken pair.
    while (i < tag.length) {
        val unit = tag[i]
        when {
            unit.isLowSurrogate() -> return null
            unit.isHighSurrogate() -> {
                val hasLowSurrogate = i + 1 < tag.length && tag[i + 1].isLowSurrogate()
                if (!hasLowSurrogate) return null
                i += 2
            }
            else -> i += 1
        }
    }

    // Counts code points, not chars. An emoji stored as a surrogate pair counts once, so 255 of
    // them pass even though their UTF-8 form is 1020 bytes.
    if (tag.codePointCount(0, tag.length) > APP_DATA_TAG_MAX_CODE_POINTS) return null
    val first = tag.codePointAt(0)
    // codePointBefore at the end returns the whole final pair, so a trailing supplementary
    // character is compared as one code point.
    val last = tag.codePointBefore(tag.length)
    if (first in APP_DATA_TAG_WHITESPACE_CODE_POINTS || last in APP_DATA_TAG_WHITESPACE_CODE_POINTS) {
        return null
    }

    // No trimming or normalization happens, so tags that look the same but use different code
    // points derive different keys.
    return tag.toByteArray(Charsets.UTF_8)
}

/** 把 fileKey 封裝成 msgpack 服務專用信封（4 個鍵）。 */
fun _packAppDataEnvelope(
    enc: FileEnc,
    fileKeyData: FileKeyData,
    encSk: ByteArray,
    tagBytes: ByteArray
): ByteArray? {
    if (!fileKeyData.hasValidLengths) return null
    val key = _appDataKey(enc, encSk, tagBytes) ?: return null
    // secretbox adds a 16-byte MAC: 32 + 16 = 48 bytes, which is the length
    // _openAppDataFileKeyCore requires.
    val encFileKey = ByteArray(fileKeyData.fileKey.size + 16)
    if (appDataSodium.crypto_secretbox_easy(
            encFileKey, fileKeyData.fileKey, fileKeyData.fileKey.size.toLong(),
            fileKeyData.nonceForKey, key) != 0) return null
    // 服務專用信封不帶 p 與 apEncPk
    return MsgPack.packSortedManual(mapOf(
        "encFileKey" to encFileKey,
        "nonceForKey" to fileKeyData.nonceForKey,
        "nonceForData" to fileKeyData.nonceForData,
        APP_DATA_KEY_PURPOSE_FIELD to APP_DATA_KEY_PURPOSE_VALUE))
}

/**
 * 以 app_tag 與 encSk 解開服務專用信封中的 fileKey。encSk 由參數注入，呼叫端從 CryptoMgr 取用。
 */
fun _openAppDataFileKeyCore(enc: FileEnc, envelope: ByteArray, tag: String, encSk: ByteArray): AppDataResult<FileKeyData> {
    // Checks run in this order: tag, key length, msgpack shape, purpose, then field lengths. The
    // first check that fails decides the failure code the caller sees.
    val tagBytes = appDataTagBytes(enc, tag) ?: return AppDataResult.Fail(AppDataFileKeyFailure.INVALID_TAG)
    if (encSk.size != APP_DATA_ENC_SK_LENGTH) return AppDataResult.Fail(AppDataFileKeyFailure.KEYS_UNAVAILABLE)

    val map = MsgPack.unpack(envelope) as? Map<String, Any?>
        ?: return AppDataResult.Fail(AppDataFileKeyFailure.MALFORMED_ENVELOPE)
    val purpose = map[APP_DATA_KEY_PURPOSE_FIELD]
    // A LEGACY envelope also lands here, because its missing keyPurpose reads as null.
    if (purpose !is String || purpose != APP_DATA_KEY_PURPOSE_VALUE) {
        return AppDataResult.Fail(AppDataFileKeyFailure.NOT_APP_DATA_ENVELOPE)
    }

    val encFileKey = map["encFileKey"] as? ByteArray
    val nonceForKey = map["nonceForKey"] as? ByteArray
    val nonceForData = map["nonceForData"] as? ByteArray
    val key = _appDataKey(enc, encSk, tagBytes)
    // An envelope that carries apEncPk or p is rejected even when the lengths are valid. key
    // cannot be null here, because the encSk length was already checked.
    if (encFileKey == null || encFileKey.size != APP_DATA_ENC_FILE_KEY_LENGTH ||
        nonceForKey == null || nonceForKey.size != APP_DATA_NONCE_LENGTH ||
        nonceForData == null || nonceForData.size != APP_DATA_NONCE_LENGTH ||
        map["apEncPk"] != null || map["p"] != null || key == null
    ) return AppDataResult.Fail(AppDataFileKeyFailure.MALFORMED_ENVELOPE)

    // 48 ciphertext bytes minus the 16-byte MAC leave 32 plaintext bytes.
    val keyBuf = ByteArray(32)
    if (appDataSodium.crypto_secretbox_open_easy(
            keyBuf, encFileKey, encFileKey.size.toLong(), nonceForKey, key) != 0) {
        // MAC 不過：tag 或金鑰不對，或信封損毀
        return AppDataResult.Fail(AppDataFileKeyFailure.CANNOT_OPEN)
    }
    // Both nonces are passed through from the envelope unchanged.
    return AppDataResult.Ok(FileKeyData(keyBuf, nonceForKey, nonceForData))
}

/** 產生 App 資料授權：服務專用信封與以 AP 收件公鑰封裝的 fileKey。 */
internal fun prepareAppDataGrant(
    enc: FileEnc,
    source: AppDataEnvelopeSource,
    tag: String,
    apEncPk: ByteArray
): AppDataResult<AppDataGrant> {
    // The tag and the recipient key are checked before CryptoMgr is read, so a bad request fails
    // without loading the user's keys.
    val tagBytes = appDataTagBytes(enc, tag) ?: run {
        Logger.error("[FileEnc] AppData 授權被拒：app_tag 不合規則", APP_DATA_TAG)
        return AppDataResult.Fail(AppDataFileKeyFailure.INVALID_TAG)
    }
    if (apEncPk.size != 32) {
        Logger.error("[FileEnc] AppData 授權被拒：收件公鑰長度無效", APP_DATA_TAG)
        return AppDataResult.Fail(AppDataFileKeyFailure.INVALID_RECIPIENT)
    }
    val encSk = CryptoMgr.encSk()
    val encPk = CryptoMgr.encPk()
    if (encSk == null || encPk == null) {
        Logger.error("[FileEnc] AppData 授權失敗：使用者加密金鑰不可用", APP_DATA_TAG)
        return AppDataResult.Fail(AppDataFileKeyFailure.KEYS_UNAVAILABLE)
    }
    // Fresh creates a new fileKey. Existing reuses the fileKey that already protects the data, so
    // the grant fits the existing ciphertext.
    val fileKeyData = when (source) {
        is AppDataEnvelopeSource.Fresh -> enc.generateFileKeyData()
        is AppDataEnvelopeSource.Existing -> {
            // The local envelope is used only when it is already APP_DATA. A null, legacy,
            // malformed or other-purpose local envelope falls back to source.response, which must
            // then open under this tag.
            val local = source.local
            // 本機信封已是服務專用信封時用本機的，否則用回應中的信封
            val envelope = if (local == null || _appDataEnvelopeKind(enc, local) != AppDataEnvelopeKind.APP_DATA) {
                source.response
            } else {
                local
            }
            // Opening also checks the tag: a tag other than the one the envelope was made with
            // fails the MAC, and the grant is refused as CANNOT_OPEN.
            when (val result = _openAppDataFileKeyCore(enc, envelope, tag, encSk)) {
                is AppDataResult.Fail -> {
                    Logger.error("[FileEnc] AppData 授權被拒：${result.failure.rawValue}", APP_DATA_TAG)
                    return result
                }
                is AppDataResult.Ok -> result.value
            }
        }
    }
    // Both wrappings are attempted before either result is checked. A null from either one gives
    // SEAL_FAILED without saying which one failed.
    val envelope = _packAppDataEnvelope(enc, fileKeyData, encSk, tagBytes)
    val sealedFileKey = enc._sealFileKeyForAPCore(fileKeyData, apEncPk, encSk, encPk)
    if (envelope != null && sealedFileKey != null) {
        return AppDataResult.Ok(AppDataGrant(envelope, sealedFileKey))
    }
    Logger.error("[FileEnc] AppData 授權失敗：封裝失敗", APP_DATA_TAG)
    return AppDataResult.Fail(AppDataFileKeyFailure.SEAL_FAILED)
}

/** 解開服務專用信封，並把 fileKey 重封給 Access Point 的收件公鑰。 */
fun releaseAppDataFileKeyForAP(
    enc: FileEnc,
    envelope: ByteArray,
    tag: String?,
    apEncPk: ByteArray
): AppDataResult<ByteArray> {
    // Only null is handled here; empty or malformed tags are rejected as INVALID_TAG inside
    // _openAppDataFileKeyCore.
    if (tag == null) {
        Logger.error("[FileEnc] AppData 釋放被拒：沒有 app_tag", APP_DATA_TAG)
        return AppDataResult.Fail(AppDataFileKeyFailure.INVALID_TAG)
    }
    if (apEncPk.size != 32) {
        Logger.error("[FileEnc] AppData 釋放被拒：收件公鑰長度無效", APP_DATA_TAG)
        return AppDataResult.Fail(AppDataFileKeyFailure.INVALID_RECIPIENT)
    }
    val encSk = CryptoMgr.encSk()
    val encPk = CryptoMgr.encPk()
    if (encSk == null || encPk == null) {
        Logger.error("[FileEnc] AppData 釋放失敗：使用者加密金鑰不可用", APP_DATA_TAG)
        return AppDataResult.Fail(AppDataFileKeyFailure.KEYS_UNAVAILABLE)
    }
    val fileKeyData = when (val result = _openAppDataFileKeyCore(enc, envelope, tag, encSk)) {
        is AppDataResult.Fail -> {
            Logger.error("[FileEnc] AppData 釋放被拒：${result.failure.rawValue}", APP_DATA_TAG)
            return result
        }
        is AppDataResult.Ok -> result.value
    }
    // The value returned on success is this re-sealed fileKey, not the envelope or the plain
    // fileKey.
    val sealedFileKey = enc._sealFileKeyForAPCore(fileKeyData, apEncPk, encSk, encPk)
    if (sealedFileKey == null) {
        Logger.error("[FileEnc] AppData 釋放失敗：重封給 Access Point 失敗", APP_DATA_TAG)
        return AppDataResult.Fail(AppDataFileKeyFailure.SEAL_FAILED)
    }
    return AppDataResult.Ok(sealedFileKey)
}
