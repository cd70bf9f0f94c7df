/*
 * Builds, stores, lists, prunes and restores encrypted backups of local files. createBkup gathers
 * active and trashed rows of four types and packs them with MsgPack, then encrypts them. It wraps
 * the result with the safe id and optional recovery meta, raw-deflates it and writes it under
 * filesDir/backups; parseBkup undoes the outer layers, and importBkup decrypts the inner list with
 * a caller-supplied key and writes rows back, keeping ids only when the backup carries this
 * device's safe id. init must run first: until then prefs stays null, no last-backup time is kept,
 * and auto backup reads as disabled. The prefs instance and the isAutoBkupRunning flag are the
 * only state kept between calls.
 */
package app.evbefen.services

import android.content.Context
import android.content.SharedPreferences
import app.evbefen.models.LocalFile
import app.evbefen.models.RecoveryMeta
import app.evbefen.screens.AppState
import i18n.StringResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import screens.AppContextHolder
import svg.ToastKind
import svg.ToastPresenter
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * 📦 BkupMgr.kt - 備份管理服務
 *
 * 功能說明：
 * - 建立與匯入備份（MsgPack + deflate 壓縮、加密）
 * - 備份檔案管理（列舉、刪除、清理）
 * - 自動備份（SecureStoreGate 就緒且 >24h 未備份時執行）
 * - 跨裝置匯入（filekey 重新打包，他人備份改用新 id）
 *
 * 使用方式：
 * - BkupMgr.createBkup(context)
 * - val result = BkupMgr.importBkup(parsedBkup, origEncSk)
 * - val backups = BkupMgr.listBkups(context)
 */
object BkupMgr {

    private const val TAG = "BkupMgr"

    /** 備份目錄名稱 */
    private const val BKUP_DIR = "backups"

    /** 備份檔名前綴 */
    private const val FILE_PREFIX = "kl_"
    /** 備份檔名後綴 */
    private const val FILE_SUFFIX = ".bk.gz"

    /** 本機 safeId 保留的備份數（超過自動清理） */
    private const val MAX_BKUPS = 7
    /** 超過幾天可被清理 */
    private const val MAX_AGE_DAYS = 7L

    /**
     * 匯入解壓時的累計 byte 上限（防解壓炸彈）。
     */
    private const val MAX_DECOMPRESSED_BYTES = 256L * 1024 * 1024

    /**
     * 匯入備份檔案（壓縮後）大小上限。
     */
    const val MAX_IMPORT_FILE_BYTES = 64L * 1024 * 1024

    /** 自動備份間隔（毫秒） */
    private const val AUTO_BKUP_ITV_MS = 24L * 60 * 60 * 1000

    /** SharedPreferences 備份 key */
    private const val PREF_LAST_BKUP = "last_bkup_time"
    private const val PREF_AUTO_BKUP = "auto_bkup_enabled"

    /** SharedPreferences 實例 */
    private var prefs: SharedPreferences? = null

    /** 是否正在自動備份 */
    private var isAutoBkupRunning = false

    /**
     * 初始化 BkupMgr
     */
    fun init(context: Context) {
        // Keeps the application context's preferences rather than the passed context, so calling
        // init from an Activity does not hold on to that Activity; calling init again just
        // replaces the instance.
        prefs = context.applicationContext.getSharedPreferences(
            "bkup_mgr",
            Context.MODE_PRIVATE
        )
    }

    /**
     * 取得備份目錄
     */
    private fun _getBkupDir(context: Context): File {
        // If creation fails, the later write in createBkup throws and is caught there, and
        // listBkups gets null from listFiles and returns an empty list.
        val dir = File(context.filesDir, BKUP_DIR)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    // ==================== 建立備份 ====================

    /**
     * 建立加密備份
     *
     * 流程：
     * 1. 收集所有本機檔案（含 trash）
     * 2. MsgPack pack 成 bytes
     * 3. CryptoMgr.encData 加密
     * 4. 組裝外層包裝（含 recovery_meta）
     * 5. MsgPack pack 外層
     * 6. deflate 壓縮
     * 7. 存檔
     *
     * @param context Context
     * @return 備份檔案，失敗回傳 null
     */
    suspend fun createBkup(context: Context): File? {
        // The safe id names the backup file and marks the package owner; without it nothing is
        // written and null is returned.
        val safeId = CryptoMgr.getSafeId()
        if (safeId == null) {
            Logger.error("[BkupMgr] 無 safeId，無法建立備份", TAG)
            return null
        }

        // 【步驟 1】收集所有本機檔案（含 trash）
        val allFiles = mutableListOf<BkupFile>()

        // Only these four types are collected.
        val types = listOf("password", "note", "2fa", "app")
        // Each type contributes its active rows followed by its trashed rows, so rows are grouped
        // per type in the order of the types list.
        for (type in types) {
            val active = LocalFileMgr.getFiles(type, "active")
            val trashed = LocalFileMgr.getTrashedFiles(type)
            val combined = active.toList() + trashed.toList()

            // Timestamps are cut from Date milliseconds to whole seconds, e.g. 5,999 ms becomes 5;
            // importBkup multiplies by 1000, so that row comes back as 5,000 ms and the sub-second
            // part is lost.
            for (file in combined) {
                allFiles.add(
                    BkupFile(
                        id = file.id,
                        type = file.type,
                        ver = file.ver,
                        status = file.status,
                        flags = file.flags,
                        tsA = file.tsA.time / 1000,
                        tsM = file.tsM.time / 1000,
                        dataPlain = file.dataPlain,
                        dataEnc = file.dataEnc,
                        dataFilekey = file.dataFilekey
                    )
                )
            }
        }

        // An empty collection produces a warning toast and no file, so the last-backup time and
        // cleanup are left untouched.
        if (allFiles.isEmpty()) {
            Logger.warning("[BkupMgr] 無資料可備份", TAG)
            // Uses the localized string when an application context is held, else the English
            // literal.
            ToastPresenter.show(AppContextHolder.applicationContext?.let { StringResolver.getString(it,"No data to backup") } ?: "No data to backup", ToastKind.WARNING)
            return null
        }

        Logger.info("[BkupMgr] 備份檔案數: ${allFiles.size}", TAG)

        // 【步驟 2】MsgPack pack files
        val msgInner = _packBkupFiles(allFiles)
        // Every failure from here to the write returns null before disk or preferences are
        // touched, so a failed attempt leaves the last-backup time unchanged and auto backup tries
        // again on its next check.
        if (msgInner == null) {
            Logger.error("[BkupMgr] 打包 files 失敗", TAG)
            return null
        }

        // 【步驟 3】CryptoMgr.encData 加密
        val encData = CryptoMgr.encData(msgInner)
        // Only the inner file list is encrypted; the outer fields added below stay readable after
        // decompression, so parseBkup can return them without a key and only importBkup needs one.
        if (encData == null) {
            Logger.error("[BkupMgr] 加密備份資料失敗", TAG)
            return null
        }

        // 【步驟 4】組裝外層包裝
        val recoveryMetaBlob = AppState.loadRecoveryMeta()

        // createdAt is in seconds; recoveryMeta may be null, in which case _packBkupPkg leaves its
        // key out entirely.
        val pkg = BkupPkg(
            ver = API.ver,
            createdAt = System.currentTimeMillis() / 1000,
            safeId = safeId,
            recoveryMeta = recoveryMetaBlob,
            encFilesData = encData
        )

        // 【步驟 5】MsgPack pack 外層
        val msgOuter = _packBkupPkg(pkg)
        if (msgOuter == null) {
            Logger.error("[BkupMgr] 打包備份包失敗", TAG)
            return null
        }

        // 【步驟 6】deflate 壓縮
        val compressed = _compress(msgOuter)
        // The output is a raw deflate stream with no zlib or gzip header; _decompress reads it
        // back with a matching nowrap Inflater.
        if (compressed == null) {
            Logger.error("[BkupMgr] 壓縮失敗", TAG)
            return null
        }

        // 【步驟 7】存檔
        val bkupDir = _getBkupDir(context)
        // Local time with second resolution and Locale.US digits; two backups made within the same
        // second get the same name, and the second write replaces the first file.
        val timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
        // The name must keep the kl_{safeId}_{timestamp}.bk.gz shape, because _parseBkupInfo
        // recovers the owner and time from it and listBkups filters on the prefix and suffix.
        val fileName = "$FILE_PREFIX${safeId}_$timestamp$FILE_SUFFIX"
        val file = File(bkupDir, fileName)

        try {
            // The write runs on the IO dispatcher; any exception, such as a full disk, is logged
            // and yields null without updating the last-backup time.
            withContext(Dispatchers.IO) {
                file.outputStream().use { it.write(compressed) }
            }
        } catch (e: Exception) {
            Logger.error("[BkupMgr] 寫入備份檔案失敗: ${e.message}", TAG)
            return null
        }

        // 更新最後備份時間
        prefs?.edit()?.putLong(PREF_LAST_BKUP, System.currentTimeMillis())?.apply()

        // 清理舊備份
        cleanupOldBkups(context)

        // Reached only after the write, the preference update and cleanup; cleanup does not remove
        // the file just written, since its time is not older than the seven-day cutoff.
        Logger.success("[BkupMgr] 備份已建立：${compressed.size} 位元組、${allFiles.size} 筆", TAG)
        return file
    }

    /**
     * 打包 BkupFile 列表成 MsgPack
     *
     * 每個項目轉為 Map，mutableMapOf 確保 data_enc 可為 null 時跳過
     */
    private fun _packBkupFiles(files: List<BkupFile>): ByteArray? {
        // Produces a map with a single "files" key holding one snake_case map per row;
        // _unpackBkupFiles expects exactly these names. data_plain is always written, and on
        // import a row whose data_plain is not a byte array is dropped.
        return MsgPack.pack(
            mapOf(
                "files" to files.map { f ->
                    val map = mutableMapOf<String, Any?>(
                        "id" to f.id,
                        "type" to f.type,
                        "ver" to f.ver,
                        "status" to f.status,
                        "flags" to f.flags,
                        "ts_a" to f.tsA,
                        "ts_m" to f.tsM,
                        "data_plain" to f.dataPlain
                    )
                    // Optional fields are added only when set, so a row without ciphertext or
                    // filekey has no such keys and reads back as null through the as? casts.
                    if (f.dataEnc != null) {
                        map["data_enc"] = f.dataEnc
                    }
                    if (f.dataFilekey != null) {
                        map["data_filekey"] = f.dataFilekey
                    }
                    map
                }
            )
        )
    }

    /**
     * 打包 BkupPkg 成 MsgPack
     *
     * 每個項目轉為 Map，mutableMapOf 確保 recovery_meta 可為 null 時跳過
     */
    private fun _packBkupPkg(pkg: BkupPkg): ByteArray? {
        val map = mutableMapOf<String, Any?>(
            "ver" to pkg.ver,
            "created_at" to pkg.createdAt,
            "safe_id" to pkg.safeId,
            "enc_files_data" to pkg.encFilesData
        )
        // recovery_meta is written only when present; _unpackBkupPkg reads a missing key as null,
        // while a missing safe_id or enc_files_data makes the whole package unreadable.
        if (pkg.recoveryMeta != null) {
            map["recovery_meta"] = pkg.recoveryMeta
        }
        return MsgPack.pack(map)
    }

    // ==================== 匯入備份 ====================

    /**
     * 匯入備份（含跨裝置重新打包 filekey）
     *
     * 流程：
     * 1. 用 origEncSk 解密 enc_files_data → 回復 files 明文
     * 2. 本人備份：本機版本號 ≥ 備份版本號 → 只補完本機列的封套
     * 3. 有 dataFilekey → 重新打包封套
     * 4. 他人備份一律改用新 id（local_UUID）
     * 5. 批次存檔；他人備份匯入後觸發同步
     *
     * @param bkup BkupMgr.parseBkup 解析的備份結構
     * @param origEncSk 解密金鑰
     * @return ImportResult 含結果摘要
     */
    suspend fun importBkup(bkup: BkupPkg, origEncSk: ByteArray): ImportResult {
        // Without a local safe id the import fails with zero counts before the key is used.
        val selfSafeId = CryptoMgr.getSafeId() ?: return ImportResult(
            success = false, imported = 0, skipped = 0
        )

        // App 資料封套改包尚未完成 → 拒絕匯入
        if (!AppDataEnvelopePass.ensureDone()) {
            // The envelope pass must report done before any row is written; otherwise the import
            // stops with success=false and nothing is changed.
            Logger.warning("[BkupMgr] App 資料封套改包尚未完成，不還原備份", TAG)
            return ImportResult(success = false, imported = 0, skipped = 0)
        }

        // 【步驟 1】解密 files
        val decFiles = CryptoMgr.decData(bkup.encFilesData, origEncSk)
        // A null result is shown to the user as an invalid recovery key, and nothing is written.
        if (decFiles == null) {
            Logger.error("[BkupMgr] 解密備份 files 失敗", TAG)
            ToastPresenter.error(AppContextHolder.applicationContext?.let { StringResolver.getString(it,"Invalid recovery key") } ?: "Invalid recovery key")
            return ImportResult(success = false, imported = 0, skipped = 0)
        }

        // 【步驟 2】解包文件清單
        val files = _unpackBkupFiles(decFiles)
        if (files == null) {
            Logger.error("[BkupMgr] 解包 files 失敗", TAG)
            return ImportResult(success = false, imported = 0, skipped = 0)
        }

        // 【步驟 2.5】本人備份且尚無 accountKey 時，從 recovery_meta 解出 accountKey
        if (bkup.safeId == selfSafeId && !CryptoMgr.hasAccountKey()) {
            // Only for the device's own backup and only when no account key is loaded: the
            // recovery meta's encrypted account key is opened with the same key and stored only
            // when the call returns exactly 32 bytes; any other outcome is ignored and the import
            // goes on.
            bkup.recoveryMeta?.let { metaBlob ->
                val meta = RecoveryMeta.fromMsgPack(metaBlob)
                meta?.accountKey?.let { accountKeyEnc ->
                    val accountKey = cryptoDecSecretBox(accountKeyEnc, origEncSk)
                    if (accountKey != null && accountKey.size == 32) {
                        CryptoMgr.setAccountKey(accountKey)
                    }
                }
            }
        }

        // Each row adds exactly one to imported or skipped, and failed batch writes later move
        // counts from imported to skipped, so imported + skipped always equals the number of
        // unpacked rows.
        var imported = 0
        var skipped = 0
        var storageFailed = false

        // 【步驟 3】判斷是否為本人備份（決定 isOwnBackup）
        val isOwnBackup = (bkup.safeId == selfSafeId)

        // 分流：
        // - 一般列：batch saveAll（原子成敗）
        // - App 資料 v2 列與本機封套補完列：經 registerThenWriteRestoredRows 寫入
        val regularToSave = mutableListOf<LocalFile>()
        // Rows that keep an app-data envelope are collected here and written through the
        // registration path rather than saveAll.
        val appDataToSave = mutableListOf<LocalFile>()
        // Existing local rows that change only by a completed filekey envelope; they are written
        // in the same call as appDataToSave.
        val ownEnvelopeCompletions = mutableListOf<LocalFile>()
        // The per-row lookups, decisions and both batch writes all run inside this one block
        // passed to withWriteLock.
        LocalFileMgr.withWriteLock {
            for (bkupFile in files) {
                // 他人備份的 app 列不還原
                if (bkupFile.type == "app" && !isOwnBackup) {
                    // Another account's app rows are counted as skipped and not examined further.
                    skipped++
                    continue
                }

                // 本人備份且本機版本號 ≥ 備份版本號 → 以本機列為準，只補完封套
                // （`LocalFile.ver` 為 String；Long 轉型走 toLongOrNull）
                var existingFile: LocalFile? = null

                // Existing rows are looked up only for the own backup; for a foreign backup
                // existingFile stays null, so the keep-local check below never fires and every
                // surviving row gets a fresh id.
                if (isOwnBackup) {
                    existingFile = LocalFileMgr.getFile(bkupFile.id)
                    if (existingFile != null) {
                        // Versions are strings; anything not parsing as Long counts as 0. Example:
                        // local "5" vs backup "3" keeps the local row; local "abc" vs backup "1"
                        // compares 0 < 1, so the backup row goes on to replace it.
                        val localVer = existingFile.ver.toLongOrNull() ?: 0L
                        val remoteVer = bkupFile.ver.toLongOrNull() ?: 0L
                        if (localVer >= remoteVer) {
                            // Passes whether the local row is shared (any of share id, share
                            // permission or owner safe id set) together with both filekeys; a
                            // non-null result becomes the local row's new filekey while its other
                            // fields stay as they are.
                            val completedFilekey = FileEnc.completeLocalAppEnvelope(
                                bkupFile.dataFilekey,
                                bkupFile.type,
                                existingFile.type,
                                existingFile.shareId != null ||
                                    existingFile.sharePerm != null ||
                                    existingFile.ownerSafeId != null,
                                existingFile.dataPlain,
                                existingFile.dataFilekey,
                                origEncSk,
                            )
                            if (completedFilekey != null) {
                                ownEnvelopeCompletions += existingFile.copy(
                                    dataFilekey = completedFilekey,
                                )
                                imported++
                                continue
                            }
                            // The local row is newer or equal and gets no envelope change, so
                            // nothing is written for it.
                            skipped++
                            continue
                        }
                    }
                }

                // app 列依封套格式調整 filekey：
                // - AppData → 保留封套，走 register 寫入；
                // - Legacy → 以備份金鑰解開後重新打包；
                // - Unusable → 整筆跳過。
                var keepRegistered = false
                // Stays null when the backup row has no filekey, so the restored row is saved
                // without one.
                var restoredAppFilekey: ByteArray? = null
                if (bkupFile.dataFilekey != null) {
                    // The result picks the path: Unusable drops the row, AppData keeps the
                    // envelope as given and routes the row to the registration write, Legacy
                    // re-wraps the filekey through _reEncFilekey, and any other result leaves the
                    // filekey null.
                    val bytesEnvelope = FileEnc.repackBackupEnvelope(
                        bkupFile.dataFilekey,
                        bkupFile.type,
                        bkupFile.dataPlain,
                        origEncSk,
                    )
                    when {
                        bytesEnvelope is BackupAppEnvelope.Unusable -> {
                            Logger.warning("[BkupMgr] 封套帶有 keyPurpose 但無法還原，跳過: ${bkupFile.id}", TAG)
                            skipped++
                            continue
                        }
                        bytesEnvelope is BackupAppEnvelope.AppData -> {
                            keepRegistered = true
                            restoredAppFilekey = bytesEnvelope.envelope
                        }
                        bytesEnvelope is BackupAppEnvelope.Legacy -> {
                            // A Legacy filekey is unwrapped with the backup key and packed again;
                            // a failure skips just this row.
                            val reEncFilekey = _reEncFilekey(bkupFile.dataFilekey, origEncSk)
                            if (reEncFilekey == null) {
                                Logger.warning("[BkupMgr] filekey 重加密失敗，跳過: ${bkupFile.id}", TAG)
                                skipped++
                                continue
                            }
                            restoredAppFilekey = reEncFilekey
                        }
                        else -> Unit
                    }
                }

                // 本機已是 App 資料 v2 且備份不是 → 保留本機列
                if (!keepRegistered &&
                    existingFile != null &&
                    FileEnc.holdsAppDataEnvelope(existingFile.type, existingFile.dataFilekey)
                ) {
                    // Own backup only, and reached only when the local version is lower: if the
                    // local row already holds an app-data envelope and the backup row brings none,
                    // the local row is kept anyway.
                    Logger.info(
                        "[BkupMgr] 本機已是 App 資料 v2，保留本機列: ${bkupFile.id}",
                        TAG,
                    )
                    skipped++
                    continue
                }

                // 存入時使用本機 safeId；其他裝置備份改用新 id，ver 設為 "0"
                val saveId = if (isOwnBackup) bkupFile.id else "local_${UUID.randomUUID()}"

                // 建立 LocalFile 物件
                val localFile = LocalFile(
                    id = saveId,
                    safeId = selfSafeId,
                    type = bkupFile.type,
                    status = bkupFile.status,
                    ver = if (isOwnBackup) bkupFile.ver else "0",
                    tsA = Date(bkupFile.tsA * 1000),
                    tsM = Date(bkupFile.tsM * 1000),
                    flags = bkupFile.flags,
                    dataPlain = bkupFile.dataPlain ?: byteArrayOf(),
                    dataFilekey = restoredAppFilekey,
                    dataEnc = bkupFile.dataEnc,
                    needsSync = !isOwnBackup // 其他裝置備份 → 走正常 pending/dirty
                )

                // Rows are saved under the local safe id; a foreign backup's rows get a new local_
                // UUID id, version "0" and needsSync=true, while own rows keep id and version
                // without being marked for sync. A null data_plain is stored as an empty array.
                if (keepRegistered) {
                    appDataToSave.add(localFile)
                } else {
                    regularToSave.add(localFile)
                }
                imported++
            }

            // Both lists go in one saveAllChecked call wrapped by registerThenWriteRestoredRows;
            // any outcome other than WRITTEN counts all of them as skipped.
            if (appDataToSave.isNotEmpty() || ownEnvelopeCompletions.isNotEmpty()) {
                val outcome = AppDataEnvelopePass.shared.registerThenWriteRestoredRows(selfSafeId) {
                    LocalFileMgr.saveAllChecked(appDataToSave + ownEnvelopeCompletions)
                }
                if (outcome != AppDataRegistrationOutcome.WRITTEN) {
                    storageFailed = true
                    // Example: 2 app-data rows and 3 envelope completions with imported=10,
                    // skipped=1 end as imported=5, skipped=6.
                    val failedAppRows = appDataToSave.size + ownEnvelopeCompletions.size
                    Logger.error("[BkupMgr] App 資料 v2 列未能還原（$outcome），跳過 $failedAppRows 列", TAG)
                    imported -= failedAppRows
                    skipped += failedAppRows
                }
            }

            if (regularToSave.isNotEmpty()) {
                // saveAll is treated as all-or-nothing: on false the whole batch moves from
                // imported to skipped, and storageFailed makes the result unsuccessful even when
                // the app-data batch was written.
                if (!LocalFileMgr.saveAll(regularToSave)) {
                    // 原子成敗：整批計為跳過
                    storageFailed = true
                    imported -= regularToSave.size
                    skipped += regularToSave.size
                    Logger.error("[BkupMgr] 還原批次儲存失敗", TAG)
                }
            }
        }

        // 通知 SyncMgr 上傳本次匯入的資料
        if (!storageFailed && imported > 0 && !isOwnBackup) {
            // Only a foreign backup whose rows were all stored triggers a full sync, matching the
            // needsSync flag set on those rows; an own-backup restore never starts one here.
            SyncMgr.syncAll()
        }

        if (!storageFailed) {
            Logger.success("[BkupMgr] 匯入完成: imported=$imported, skipped=$skipped, isOwn=$isOwnBackup", TAG)
        }
        // success reflects storage only; rows skipped for version, envelope or ownership reasons
        // do not make it false.
        return ImportResult(success = !storageFailed, imported = imported, skipped = skipped)
    }

    /**
     * 解包 MsgPack → List<BkupFile>
     */
    private fun _unpackBkupFiles(data: ByteArray): List<BkupFile>? {
        // Returns null unless the root is a map holding a "files" list.
        val map = MsgPack.unpack(data) as? Map<String, Any?> ?: return null
        val filesList = map["files"] as? List<Map<String, Any?>> ?: return null

        // Rows missing any of id, type, ver, status, flags or data_plain, or holding them with
        // other types, are dropped without a log; missing timestamps become 0 and missing data_enc
        // or data_filekey become null.
        return filesList.mapNotNull { f ->
            val id = f["id"] as? String ?: return@mapNotNull null
            val type = f["type"] as? String ?: return@mapNotNull null
            val ver = f["ver"] as? String ?: return@mapNotNull null
            val status = f["status"] as? String ?: return@mapNotNull null
            val flags = f["flags"] as? List<String> ?: return@mapNotNull null
            val dataPlain = f["data_plain"] as? ByteArray ?: return@mapNotNull null

            BkupFile(
                id = id,
                type = type,
                ver = ver,
                status = status,
                flags = flags,
                tsA = MsgPack.toInt64(f["ts_a"]) ?: 0,
                tsM = MsgPack.toInt64(f["ts_m"]) ?: 0,
                dataPlain = dataPlain,
                dataEnc = f["data_enc"] as? ByteArray,
                dataFilekey = f["data_filekey"] as? ByteArray
            )
        }
    }

    /**
     * 匯入時重新打包 filekey（跨裝置必要）
     *
     * 用備份金鑰解開舊 filekey，再重新打包成 filekey bytes。
     */
    private fun _reEncFilekey(oldFilekey: ByteArray, bkupKey: ByteArray): ByteArray? {
        // Any step returning null makes the whole result null, which importBkup counts as a
        // skipped row.
        val data = FileEnc.unpackEncFileKeyData(oldFilekey) ?: return null
        val fileKeyData = FileEnc.decFileKey(data, bkupKey) ?: return null
        return FileEnc.encFileKeyToData(fileKeyData)
    }

    // ==================== 列舉與管理 ====================

    /**
     * 列舉所有備份
     *
     * @param context Context
     * @return 備份資訊，按時間降序
     */
    fun listBkups(context: Context): List<BkupInfo> {
        val bkupDir = _getBkupDir(context)
        // listFiles returns null when the directory cannot be read, giving an empty list.
        val files = bkupDir.listFiles { _, name ->
            name.startsWith(FILE_PREFIX) && name.endsWith(FILE_SUFFIX)
        } ?: return emptyList()

        // Names rejected by _parseBkupInfo are dropped; files whose timestamp did not parse have
        // createdAt 0 and sort last.
        return files.mapNotNull { file -> _parseBkupInfo(file) }
            .sortedByDescending { it.createdAt }
    }

    /**
     * 解析備份檔名取得資訊
     *
     * 檔名格式：kl_{safeId}_{YYYYMMDDHHmmss}.bk.gz
     * 使用 file.length() 取得檔案大小。
     */
    private fun _parseBkupInfo(file: File): BkupInfo? {
        val name = file.name
        if (!name.startsWith(FILE_PREFIX) || !name.endsWith(FILE_SUFFIX)) return null

        val inner = name.removePrefix(FILE_PREFIX).removeSuffix(FILE_SUFFIX)
        // Splits on every underscore and takes the first two pieces as safe id and timestamp;
        // fewer than two pieces rejects the file.
        val parts = inner.split("_")
        if (parts.size < 2) return null

        val safeId = parts[0]
        val timestamp = parts[1]

        // createdAt stays 0 when the timestamp cannot be parsed; parsing uses the default time
        // zone, as the formatting in createBkup does, and yields seconds.
        var createdAt = 0L
        try {
            val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
            val date = sdf.parse(timestamp)
            if (date != null) {
                createdAt = date.time / 1000
            }
        } catch (_: Exception) {}

        // fileSize is read from disk on each listing, in bytes.
        return BkupInfo(
            file = file,
            safeId = safeId,
            createdAt = createdAt,
            fileSize = file.length()
        )
    }

    /**
     * 刪除指定備份
     *
     * @param info 要刪除的備份
     * @return 是否刪除成功
     */
    fun deleteBkup(info: BkupInfo): Boolean {
        // Returns false both when File.delete reports failure and when it throws, such as a
        // SecurityException; only successes are logged as info.
        try {
            val deleted = info.file.delete()
            if (deleted) {
                Logger.info("[BkupMgr] 備份已刪除", TAG)
            }
            return deleted
        } catch (e: Exception) {
            Logger.error("[BkupMgr] 刪除備份失敗: ${e.message}", TAG)
            return false
        }
    }

    /**
     * 清理舊備份
     *
     * 策略：
     * - 只處理本機 safeId 的備份，超過 7 個時才清理
     * - 從最舊開始刪除超過 7 天者，直到剩 7 個
     *
     * @param context Context
     */
    fun cleanupOldBkups(context: Context) {
        // Only this account's files are counted and pruned; backups carrying another safe id are
        // never deleted here.
        val selfSafeId = CryptoMgr.getSafeId() ?: return
        val backups = listBkups(context)
            .filter { it.safeId == selfSafeId }
        // Nothing is removed while seven or fewer own backups exist, however old they are.
        if (backups.size <= MAX_BKUPS) return

        // Cutoff is now minus 7 × 86,400 = 604,800 seconds, compared against createdAt, which is
        // also in seconds.
        val cutoffTime = System.currentTimeMillis() / 1000 - (MAX_AGE_DAYS * 24 * 60 * 60)
        var deleted = 0
        // The list is newest first, so reversing walks from the oldest. Example: with 10 own
        // backups of which 5 are past the cutoff, the three oldest are deleted and deletion stops
        // at 10 − 3 = 7; with only 2 past it, both go and 8 remain.
        for (backup in backups.reversed()) {
            if (backup.createdAt < cutoffTime && backups.size - deleted > MAX_BKUPS) {
                deleteBkup(backup)
                deleted++
            }
        }

        if (deleted > 0) {
            Logger.info("[BkupMgr] 已清理 $deleted 個舊備份", TAG)
        }
    }

    // ==================== 自動備份 ====================

    /**
     * 檢查並執行自動備份
     *
     * 條件：
     * - SecureStoreGate 已就緒
     * - isAutoBkupEnabled == true
     * - >24h 沒備份
     *
     * @param context Context
     */
    suspend fun checkAndRunAutoBkup(context: Context) {
        // Checks run cheapest first; any failing condition returns without touching the running
        // flag.
        if (!SecureStoreGate.isReady()) return
        if (!isAutoBkupEnabled()) return
        // The flag keeps a second call from starting while a backup is in progress; it is set and
        // cleared only around createBkup below.
        if (isAutoBkupRunning) return

        // No recorded time counts as 0, so the first check after enabling runs a backup; otherwise
        // 24 × 60 × 60 × 1000 = 86,400,000 ms must have passed.
        val lastBkup = getLastBkupDate() ?: 0L
        val now = System.currentTimeMillis()
        if (now - lastBkup < AUTO_BKUP_ITV_MS) return

        // createBkup's null result is ignored; since a failed attempt does not update the
        // last-backup time, the next check retries.
        isAutoBkupRunning = true
        // finally clears the flag even when createBkup throws or the coroutine is cancelled.
        try {
            Logger.info("[BkupMgr] 執行自動備份", TAG)
            createBkup(context)
        } finally {
            isAutoBkupRunning = false
        }
    }

    /**
     * 取得最後備份日期
     *
     * @return 時間戳（毫秒），無備份回傳 null
     */
    fun getLastBkupDate(): Long? {
        // A stored 0 and a missing prefs instance both read as no backup.
        val time = prefs?.getLong(PREF_LAST_BKUP, 0L) ?: 0L
        return if (time > 0) time else null
    }

    /**
     * 檢查是否啟用自動備份
     *
     * @return 是否啟用
     */
    fun isAutoBkupEnabled(): Boolean {
        // Defaults to disabled, and reads as disabled until init has run.
        return prefs?.getBoolean(PREF_AUTO_BKUP, false) ?: false
    }

    /**
     * 設定自動備份開關
     *
     * @param enabled 是否啟用
     */
    fun setAutoBkupEnabled(enabled: Boolean) {
        // Does nothing before init, since prefs is still null.
        prefs?.edit()?.putBoolean(PREF_AUTO_BKUP, enabled)?.apply()
    }

    // ==================== 工具 ====================

    /**
     * 壓縮 ByteArray（raw deflate）
     *
     * @param data 原始資料
     * @return 壓縮後的 ByteArray，失敗回傳 null
     */
    private fun _compress(data: ByteArray): ByteArray? {
        return try {
            // nowrap=true writes raw deflate without header or checksum.
            val deflater = java.util.zip.Deflater(java.util.zip.Deflater.DEFAULT_COMPRESSION, true)
            deflater.setInput(data)
            deflater.finish()
            // The output buffer starts at the input size and grows as needed; the 4 KB chunk loop
            // runs until the deflater reports the end of the stream.
            val outputStream = ByteArrayOutputStream(data.size)
            val buffer = ByteArray(4096)
            while (!deflater.finished()) {
                val len = deflater.deflate(buffer)
                outputStream.write(buffer, 0, len)
            }
            // end() releases the deflater's native resources on the success path.
            deflater.end()
            outputStream.toByteArray()
        } catch (e: Exception) {
            Logger.error("[BkupMgr] 壓縮例外: ${e.message}", TAG)
            null
        }
    }

    /**
     * 解壓 ByteArray（raw deflate）
     *
     * 輸入 ≤ [MAX_IMPORT_FILE_BYTES]，累計解壓 byte ≤ [MAX_DECOMPRESSED_BYTES]（防解壓炸彈）。
     *
     * @param data 壓縮後的 ByteArray
     * @return 解壓縮後的 ByteArray，失敗或超過上限回傳 null
     */
    private fun _decompress(data: ByteArray): ByteArray? {
        // 67,108,864-byte cap on input, checked here as well as in parseBkup so this method holds
        // its own limit.
        if (data.size > MAX_IMPORT_FILE_BYTES) return null  // 壓縮檔過大 → 拒絕入解壓
        // nowrap must match _compress; created before try so the catch can end it.
        val inflater = java.util.zip.Inflater(true)
        return try {
            // The output stream below starts at four times the input, capped at 1 MB: a 100 KB
            // input starts at 400 KB, a 512 KB input at 1 MB.
            inflater.setInput(data)
            // 初始容量上限 1 MB
            val outputStream =
                java.io.ByteArrayOutputStream(minOf(data.size.toLong() * 4, 1024 * 1024).toInt())
            val buffer = ByteArray(4096)
            var totalOut = 0L
            while (!inflater.finished()) {
                val len = inflater.inflate(buffer)
                // A zero-length inflate before the end means the input ran out or a dictionary is
                // needed; returning null stops the loop from spinning on a truncated file.
                if (len == 0) { inflater.end(); return null }  // 截斷/錯誤資料防 busy-loop
                totalOut += len
                // Running-total guard: once more than 268,435,456 bytes have been produced, the
                // partial output is dropped and null returned.
                if (totalOut > MAX_DECOMPRESSED_BYTES) {   // 累計守衛命中 → 拒絕
                    inflater.end()
                    return null
                }
                outputStream.write(buffer, 0, len)
            }
            inflater.end()
            outputStream.toByteArray()
        } catch (e: Exception) {
            Logger.error("[BkupMgr] 解壓例外: ${e.message}", TAG)
            // Also ends the inflater when inflate throws DataFormatException on corrupt data.
            inflater.end()
            null
        }
    }

    /**
     * 解析備份檔案
     *
     * 流程：大小檢查 → 讀檔 → 解壓 → MsgPack parse
     *
     * @param file 備份檔案
     * @return BkupPkg 結構，失敗回傳 null
     */
    fun parseBkup(file: File): BkupPkg? {
        // Size is checked before reading so an oversized file is never loaded into memory; the
        // same 64 MB limit is public for callers to check first.
        if (file.length() > MAX_IMPORT_FILE_BYTES) {
            Logger.error("[BkupMgr] 備份檔案超過大小上限", TAG)
            return null
        }

        // 【步驟 1】讀取檔案
        val data = try {
            // Reads the whole file into memory at once.
            file.readBytes()
        } catch (e: Exception) {
            Logger.error("[BkupMgr] 讀取備份檔案失敗: ${e.message}", TAG)
            return null
        }

        // 【步驟 2】解壓
        val zipped = _decompress(data) ?: run {
            // A null from _decompress covers oversized, truncated, corrupt and over-limit inputs
            // alike.
            Logger.error("[BkupMgr] 解壓失敗", TAG)
            return null
        }

        // 【步驟 3】MsgPack parse 外層
        val pkg = _unpackBkupPkg(zipped)
        // Only the outer layer is parsed here; the file list stays encrypted until importBkup is
        // given the key.
        if (pkg == null) {
            Logger.error("[BkupMgr] 解包備份包失敗", TAG)
            return null
        }

        Logger.info("[BkupMgr] 備份解析完成: ver=${pkg.ver}, safeId=${pkg.safeId}, encFilesData=${pkg.encFilesData.size} bytes", TAG)
        return pkg
    }

    /**
     * 解包 MsgPack → BkupPkg
     */
    private fun _unpackBkupPkg(data: ByteArray): BkupPkg? {
        // ver defaults to "0" and created_at to 0 when missing, but a missing or non-string
        // safe_id, or missing enc_files_data, returns null from inside the constructor call.
        val map = MsgPack.unpack(data) as? Map<String, Any?> ?: return null
        return BkupPkg(
            ver = map["ver"] as? String ?: "0",
            createdAt = MsgPack.toInt64(map["created_at"]) ?: 0,
            safeId = map["safe_id"] as? String ?: return null,
            recoveryMeta = map["recovery_meta"] as? ByteArray,
            encFilesData = map["enc_files_data"] as? ByteArray ?: return null
        )
    }

    /** Time of the last backup in ms, or null when none was made. */
    @get:JvmName("lastBkupDateValue")
    val lastBkupDate: Long?
        get() = getLastBkupDate()
}
