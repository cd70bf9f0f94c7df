/*
 * Restores app rows from a backup whose service-specific envelopes were sealed under an earlier
 * encSk, passed in as origEncSk. repackBackupEnvelope opens a backup envelope with origEncSk and
 * the row's plaintext app_tag, then reseals it under CryptoMgr's current encSk.
 * completeLocalAppEnvelope upgrades a local legacy envelope to a service-specific one, but only
 * when its fileKey matches the backup's. holdsAppDataEnvelope is the shared test for app rows that
 * already carry such an envelope. Each refusal returns null or Unusable and logs a warning or
 * error instead of throwing.
 */
package app.evbefen.services

import java.security.MessageDigest

/**
 * 從備份復原時處理 App 資料封套。
 */

private const val RESTORE_TAG = "FileEncAppDataRestore"

/**
 * 備份列是服務專用信封、本機列是舊版一般信封時：確認兩者的 fileKey 相同後，
 * 以目前金鑰與本機 app_tag 把本機 fileKey 封成服務專用信封。其他情況回 null。
 */
fun completeLocalAppEnvelope(
    enc: FileEnc,
    backupEnvelope: ByteArray?,
    backupType: String,
    localType: String,
    addDefaultTagWhenLocalUntagged: Boolean,
    localDataPlain: ByteArray,
    localEnvelope: ByteArray?,
    origEncSk: ByteArray
): ByteArray? {
    // Both rows must be app rows, and a request to add a default tag to an untagged local row
    // skips this path entirely.
    if (backupType != "app" || localType != "app") return null
    if (addDefaultTagWhenLocalUntagged || backupEnvelope == null || localEnvelope == null) return null
    // Narrows to one case: the backup is already service-specific and the local envelope is still
    // general, with no keyPurpose.
    if (_appDataEnvelopeKind(enc, backupEnvelope) != AppDataEnvelopeKind.APP_DATA ||
        _appDataEnvelopeKind(enc, localEnvelope) != AppDataEnvelopeKind.LEGACY
    ) return null
    // The tag comes from the local row's plaintext, so the backup envelope opens only if it was
    // made with that same tag.
    val tag = appDataPlainTag(enc, localDataPlain)
    val tagBytes = if (tag != null) appDataTagBytes(enc, tag) else null
    if (tag == null || tagBytes == null) {
        Logger.warning("[FileEnc] 本機 App 資料列缺少可用的 app_tag，不補完封套", RESTORE_TAG)
        return null
    }
    // 備份信封以原本的 encSk 開封
    val bkFileKey = (_openAppDataFileKeyCore(enc, backupEnvelope, tag, origEncSk)
        as? AppDataResult.Ok<FileKeyData>)?.value ?: run {
        Logger.warning("[FileEnc] 備份的 App 資料封套在本機 tag 下開不出來，不補完封套", RESTORE_TAG)
        return null
    }
    // 本機舊版信封以目前的 encSk 開封
    val currentEncSk = CryptoMgr.encSk()
    val localData = enc.unpackEncFileKeyData(localEnvelope)
    // A local envelope that carries apEncPk is not treated as plain legacy and is not decrypted
    // here.
    val localFileKey = if (currentEncSk != null && localData != null && localData.apEncPk == null) {
        enc.decFileKey(localData, currentEncSk)
    } else {
        null
    }
    if (currentEncSk == null || localFileKey == null) {
        Logger.warning("[FileEnc] 本機舊版 App 資料封套開不出來，不補完封套", RESTORE_TAG)
        return null
    }
    // MessageDigest.isEqual compares without stopping at the first differing byte. Different keys
    // mean the rows protect different data, so nothing is written.
    if (!MessageDigest.isEqual(bkFileKey.fileKey, localFileKey.fileKey)) {
        Logger.warning("[FileEnc] 備份與本機的 fileKey 不同，不補完封套", RESTORE_TAG)
        return null
    }
    // Packs the local fileKey with its own nonces, so the new envelope still decrypts the local
    // data.
    return _packAppDataEnvelope(enc, localFileKey, currentEncSk, tagBytes)
}

/** App 列且帶有服務專用信封時回 true。 */
fun holdsAppDataEnvelope(
    enc: FileEnc,
    type: String,
    envelope: ByteArray?,
): Boolean = type == "app"
    && envelope != null
    && _appDataEnvelopeKind(enc, envelope) == AppDataEnvelopeKind.APP_DATA

/**
 * 把備份列的服務專用信封以原本的 encSk 開封，再以目前金鑰重包。
 * 一般或損毀信封回 Legacy；無法處理的列回 Unusable。
 */
fun repackBackupEnvelope(
    enc: FileEnc,
    envelope: ByteArray,
    type: String,
    backupPlain: ByteArray?,
    origEncSk: ByteArray
): BackupAppEnvelope {
    // Malformed envelopes are reported as Legacy, which hands them to the caller's
    // general-envelope path instead of dropping the row.
    when (_appDataEnvelopeKind(enc, envelope)) {
        AppDataEnvelopeKind.LEGACY, AppDataEnvelopeKind.MALFORMED ->
            return BackupAppEnvelope.Legacy
        AppDataEnvelopeKind.OTHER_PURPOSE -> {
            Logger.warning("[FileEnc] 備份列的封套用途未知，略過該列", RESTORE_TAG)
            return BackupAppEnvelope.Unusable
        }
        AppDataEnvelopeKind.APP_DATA -> Unit
    }
    // The kind check runs first, so a non-app row with a general envelope still returns Legacy;
    // only a keyPurpose on such a row is refused.
    if (type != "app") {
        Logger.warning("[FileEnc] 非 App 列帶有 keyPurpose，略過該列", RESTORE_TAG)
        return BackupAppEnvelope.Unusable
    }

    val tag = appDataPlainTag(enc, backupPlain) ?: run {
        Logger.warning("[FileEnc] 備份的 App 資料列缺少 app_tag，略過該列", RESTORE_TAG)
        return BackupAppEnvelope.Unusable
    }
    val fileKey = (_openAppDataFileKeyCore(enc, envelope, tag, origEncSk)
        as? AppDataResult.Ok<FileKeyData>)?.value ?: run {
        Logger.warning("[FileEnc] 備份的 App 資料封套開不出來，略過該列", RESTORE_TAG)
        return BackupAppEnvelope.Unusable
    }
    val currentEncSk = CryptoMgr.encSk()
    // This cannot be null once the open above has succeeded, because that open already validated
    // the same tag.
    val tagBytes = appDataTagBytes(enc, tag)
    val repacked = if (currentEncSk != null && tagBytes != null) {
        _packAppDataEnvelope(enc, fileKey, currentEncSk, tagBytes)
    } else null
    if (repacked == null) {
        Logger.error("[FileEnc] 備份的 App 資料封套無法以目前金鑰重包，略過該列", RESTORE_TAG)
        return BackupAppEnvelope.Unusable
    }
    return BackupAppEnvelope.AppData(repacked)
}
