package app.evbefen.services

import h5.k_2

import java.nio.ByteBuffer

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

private const val REWRAP_TAG = "FileEncAppDataRewrap"

private const val APP_DATA_PLAIN_TAG_FIELD = "app_tag"

private const val REWRAP_HMAC_ALGORITHM = "HmacSHA256"

private const val REWRAP_FINGERPRINT_LABEL = "EvbeFen.AppData.Rewrap.Fingerprint.v1"

private const val REWRAP_KEY_LENGTH = 32

/**
 * Zero byte between the label and the file key in the fingerprint input, so the label's bytes
 * never run into the key's.
 */
private const val REWRAP_KDF_SEPARATOR = 0

/**
 * True when the envelope unpacks as legacy key data and carries no sender
 * public key.
 */
private fun _legacyEnvelopeHasNoSender(enc: FileEnc, dataFilekey: ByteArray): Boolean {
    val keyData = enc.unpackEncFileKeyData(dataFilekey) ?: return false
    return keyData.apEncPk == null
}

/**
 * Opens the file key of one row: shared-in rows with the recipient shared
 * key, otherwise by envelope kind — legacy envelopes with encSk, app-data
 * envelopes under the row's plain tag ("app" rows only). Returns null when
 * the row cannot be opened.
 */
private fun _openAnyRowFileKey(
    enc: FileEnc,
    row: AppDataRewrapRow,
    dataFilekey: ByteArray,
    encSk: ByteArray,
    encPk: ByteArray,
): FileKeyData? {
    // Shared-in rows open with the recipient shared key whatever their type or envelope kind.
    if (row.isSharedIn) return enc.openSharedFileKey(dataFilekey, encPk, encSk)
    return when (_appDataEnvelopeKind(enc, dataFilekey)) {
        AppDataEnvelopeKind.APP_DATA -> {
            // An APP_DATA envelope on a non-"app" row yields null, so it is neither counted nor
            // rewritten.
            if (row.type != "app") null
            else appDataPlainTag(enc, row.dataPlain)?.let {
                (_openAppDataFileKeyCore(enc, dataFilekey, it, encSk) as? AppDataResult.Ok)?.value
            }
        }
        AppDataEnvelopeKind.LEGACY -> enc.unpackEncFileKeyData(dataFilekey)
            ?.let { enc.decFileKey(it, encSk) }
        AppDataEnvelopeKind.MALFORMED, AppDataEnvelopeKind.OTHER_PURPOSE -> null
    }
}

/**
 * HMAC-SHA256 over a fixed label + the file key, keyed by the user's encSk.
 */
private fun _rewrapFingerprint(fileKey: ByteArray, encSk: ByteArray): ByteArray {
    val mac = Mac.getInstance(REWRAP_HMAC_ALGORITHM)
    mac.init(SecretKeySpec(encSk, REWRAP_HMAC_ALGORITHM))
    mac.update(REWRAP_FINGERPRINT_LABEL.toByteArray(Charsets.UTF_8))
    mac.update(REWRAP_KDF_SEPARATOR.toByte())
    mac.update(fileKey)
    return mac.doFinal()
}

/**
 * Also compares both nonces, because FileKeyData.equals looks only at fileKey.
 */
private fun _sameFileKeyData(a: FileKeyData, b: FileKeyData): Boolean =
    a.fileKey.contentEquals(b.fileKey) &&
        a.nonceForKey.contentEquals(b.nonceForKey) &&
        a.nonceForData.contentEquals(b.nonceForData)

/**
 * Decision core of the AppData rewrap pass:
 *
 * - **Rewrites**: every non-shared-in "app" row whose stored envelope is
 *   LEGACY without a sender key, that opens, whose key fingerprint appears
 *   exactly once among all opened rows, and whose re-packed envelope opens
 *   under its own tag to the identical file key and nonces.
 * - **NoRowOpens**: at least one row carries key data but none opens.
 * - **KeysUnavailable**: encSk or encPk does not have the expected length.
 */
fun _planAppDataRewrap(
    enc: FileEnc,
    rows: List<AppDataRewrapRow>,
    encSk: ByteArray,
    encPk: ByteArray,
): AppDataRewrapPlan {
    // Both keys are checked before any HMAC or open is attempted, so a wrong length never reaches
    // Mac.init.
    if (encSk.size != REWRAP_KEY_LENGTH || encPk.size != REWRAP_KEY_LENGTH) {
        return AppDataRewrapPlan.KeysUnavailable
    }
    // Open every row we can and count how often each file key occurs.
    val openedKeys = HashMap<String, FileKeyData>()
    // Wrapped in ByteBuffer because ByteArray keys hash by identity; ByteBuffer compares contents,
    // so equal fingerprints share one count.
    val fingerprintCounts = HashMap<ByteBuffer, Int>()
    var rowsWithKeyData = 0
    for (row in rows) {
        val field = row.dataFilekey ?: continue
        if (field.isEmpty()) continue
        // Counts every row with a non-empty field, opened or not; this alone decides NoRowOpens.
        rowsWithKeyData++
        val opened = _openAnyRowFileKey(enc, row, field, encSk, encPk) ?: continue
        openedKeys[row.id] = opened
        // Rows are counted by an HMAC of the file key under encSk, which stays fixed for the pass,
        // so equal keys give equal fingerprints.
        val fingerprint = ByteBuffer.wrap(_rewrapFingerprint(opened.fileKey, encSk))
        fingerprintCounts[fingerprint] = (fingerprintCounts[fingerprint] ?: 0) + 1
    }
    // With no key-bearing rows at all the result is Rewrites with an empty map, not NoRowOpens.
    if (rowsWithKeyData > 0 && openedKeys.isEmpty()) return AppDataRewrapPlan.NoRowOpens
    // Keeps updates in row order.
    val updates = LinkedHashMap<String, ByteArray>()
    for (row in rows) {
        if (row.type != "app" || row.isSharedIn) continue
        val field = row.dataFilekey ?: continue
        if (field.isEmpty()) continue
        // APP_DATA, MALFORMED and OTHER_PURPOSE envelopes are never re-packed.
        if (_appDataEnvelopeKind(enc, field) != AppDataEnvelopeKind.LEGACY) continue
        val opened = openedKeys[row.id] ?: continue
        // Only legacy envelopes that carry no sender key are re-packed.
        if (!_legacyEnvelopeHasNoSender(enc, field)) continue
        val tag = appDataPlainTag(enc, row.dataPlain) ?: continue
        val tagKey = appDataTagBytes(enc, tag) ?: continue
        // A file key held by more than one row is left as it is.
        val fingerprint = ByteBuffer.wrap(_rewrapFingerprint(opened.fileKey, encSk))
        // Counts include shared-in and non-"app" rows from the first pass, so a key also held by
        // any of those blocks the rewrite.
        if (fingerprintCounts[fingerprint] != 1) continue
        val rewritten = _packAppDataEnvelope(enc, opened, encSk, tagKey) ?: continue
        // Validate-then-write: the re-packed envelope must round-trip to the
        // identical file key + nonces under the row's own tag.
        val verified = (_openAppDataFileKeyCore(enc, rewritten, tag, encSk)
            as? AppDataResult.Ok)?.value
        if (verified == null || !_sameFileKeyData(verified, opened)) {
            Logger.error("[FileEnc] AppData 改包回讀驗證失敗，該列維持舊封套", REWRAP_TAG)
            continue
        }
        updates[row.id] = rewritten
    }
    return AppDataRewrapPlan.Rewrites(updates)
}

/**
 * `app_tag` string of a row's MessagePack plain field; null when the field is
 * empty, not a map, or has no string tag.
 */
fun appDataPlainTag(enc: FileEnc, dataPlain: ByteArray?): String? {
    if (dataPlain == null || dataPlain.isEmpty()) return null
    // A plain field that is not a MessagePack map gives null rather than an error.
    val plain = MsgPack.unpack(dataPlain) as? Map<String, Any?> ?: return null
    return plain[APP_DATA_PLAIN_TAG_FIELD] as? String
}

/**
 * Preconditions for the rewrap pass: an encryption key is present and
 * encSk / encPk are available with the expected length.
 */
fun appDataRewrapKeysReady(enc: FileEnc): Boolean {
    if (!CryptoMgr.hasEncKey()) return false
    val encSk = CryptoMgr.encSk() ?: return false
    val encPk = CryptoMgr.encPk()
    val ok = encPk != null && encSk.size == REWRAP_KEY_LENGTH && encPk.size == REWRAP_KEY_LENGTH
    k_2.o(encSk)
    return ok
}

fun planAppDataRewrap(enc: FileEnc, rows: List<AppDataRewrapRow>): AppDataRewrapPlan {
    if (!appDataRewrapKeysReady(enc)) {
        Logger.error("[FileEnc] AppData 改包：使用者加密金鑰不可用", REWRAP_TAG)
        return AppDataRewrapPlan.KeysUnavailable
    }
    // Keys are fetched again after the readiness check and may now be null, which the branch below
    // handles.
    val encSk = CryptoMgr.encSk()
    val encPk = CryptoMgr.encPk()
    if (encSk != null && encPk != null) {
        return try {
            _planAppDataRewrap(enc, rows, encSk, encPk)
        } finally {
            // Runs on both the normal return and an exception from planning.
            k_2.o(encSk)
        }
    }
    // encSk without encPk still gets passed to k_2.o before giving up.
    if (encSk != null) {
        k_2.o(encSk)
    }
    Logger.error("[FileEnc] AppData 改包：使用者加密金鑰不可用", REWRAP_TAG)
    return AppDataRewrapPlan.KeysUnavailable
}
