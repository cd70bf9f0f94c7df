/*
 * Re-encrypts the user's own password and note ciphertext, and their server revisions, under the
 * file key they already have, and uploads the results through a migration endpoint. Per-file
 * progress is kept in JSON maps stored in KeychainMgr. migrateNonceIfNeeded runs on the main
 * dispatcher under a try-lock, picks candidates by comparing versions with those maps, and calls
 * _migrateOneNonceFile for each file. That function decrypts and re-encrypts each item and passes
 * the targets to migrateNonceTargets, which batches the upload and checks the receipts. Every
 * stage re-checks a session-or-source closure after each suspension and gives up without advancing
 * the mark.
 */
package app.evbefen.services

import android.content.Context
import app.evbefen.models.LocalFile
import app.evbefen.passwordgen.BannerManager
import app.evbefen.passwordgen.MessageLevel
import app.evbefen.ui6.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONObject
import url.StringResources

// ============================================================
// SyncMgr_NonceMigration —— 舊版 nonce 複用加密資料自動遷移
//
// 把本機自己的檔（password／note，含垃圾桶）的主行 dataEnc 與 revision
// data_enc／data_enc_diff 以同一把 filekey 解密後重新加密，經 file_migrate_nonce 上傳。
//
// 水位：KeychainMgr key "nonceMigV2Water_<env>_<safeId>"，值 = JSON {"<file_id>":<已遷移 ver>}；
//   "<水位 key>_tooLarge" 記錄伺服端回 413 的版本，同一版本不再自動重試。
// 候選：ver > 水位、非分享檔、非 needsSync、id 不以 "local_" 開頭。
// 任一步驟 session 失效或來源檔變動即中止，不推進水位。
// ============================================================

private const val NONCE_MIG_PROGRESS_ID = "nonce-v2"
/**
 * Item limit per upload batch, applied together with the byte limit; whichever is reached first
 * closes the batch.
 */
private const val NONCE_MIG_CHUNK = 150
// 單批上傳位元組上限（4 MiB）。
private const val NONCE_MIG_MAX_BYTES = 4 * 1024 * 1024
// file_req_enc_revision_data 每次請求的 revision id 上限。
private const val NONCE_MIG_REV_ID_CHUNK = 500

/** 遷移互斥鎖：同一時間僅一個 migrateNonceIfNeeded 在跑。 */
private val _nonceMigMutex = Mutex()

/** 水位 key：env + safeId。 */
private fun _nonceWaterKey(safeId: String): String {
    // The environment is part of the key, so dev and prod progress stay separate; clearNonceWater
    // builds the same key format by hand for both values.
    val env = if (API.isUsingDevServer.value) "dev" else "prod"
    return "nonceMigV2Water_${env}_$safeId"
}

/**
 * per-fileid 已遷移版本紀錄 JSON：`{"<file_id>":<已遷移 ver>}`。
 * 格式異常 → 重置為空。
 */
private fun _loadNonceVers(waterKey: String): MutableMap<String, Int> {
    // A missing key gives an empty map, so every file is treated as migrated up to version 0.
    val raw = KeychainMgr.getString(waterKey) ?: return mutableMapOf()
    return try {
        val json = JSONObject(raw)
        mutableMapOf<String, Int>().apply {
            // A value that getInt cannot convert throws, and the catch then discards the whole map
            // rather than just that entry.
            for (k in json.keys()) put(k, json.getInt(k))
        }
    } catch (e: Exception) {
        Logger.warning("[NonceMig] 版本紀錄解析失敗，重設為空: ${e.message}", "SyncMgr")
        mutableMapOf()
    }
}

/**
 * Overwrites the stored map completely, so callers pass the full in-memory map to keep earlier
 * entries.
 */
private fun _saveNonceVers(waterKey: String, vers: Map<String, Int>) {
    val json = JSONObject()
    for ((k, v) in vers) json.put(k, v)
    KeychainMgr.setString(waterKey, json.toString())
}

/** 來源檔仍未同步變動：非 needsSync、ver 相同、dataEnc 內容相同（或兩者皆無）。 */
internal fun _nonceSourceIsUnchanged(f: LocalFile, sourceVer: String, sourceDataEnc: ByteArray?): Boolean {
    if (!f.needsSync && f.ver == sourceVer) {
        val dataEnc = f.dataEnc
        if (dataEnc != null && sourceDataEnc != null) return dataEnc.contentEquals(sourceDataEnc)
        // When only one side has dataEnc, control falls through to false.
        if (dataEnc == null && sourceDataEnc == null) return true
    }
    return false
}

/**
 * 拉取檔案的 revision 清單：(revision id, data_enc_diff)，diff 空則為 null。
 * [lastVer] > 0 時只拉該版本以來的 revision。
 */
private suspend fun _fetchRevisionsForMig(
    fileId: String,
    lastVer: Int,
    isCurr: () -> Boolean
): List<Pair<String, ByteArray?>>? {
    val revisionReqData = mutableMapOf<String, Any>("file_id" to fileId, "inc_diff" to true)
    if (lastVer > 0) revisionReqData["last_ver"] = lastVer.toString()
    val result = API.post("file_revisions", revisionReqData, guard = isCurr)
    // Checked again after the await because the file or session may change while the request is in
    // flight; null tells the caller to abort this file.
    if (!isCurr()) return null
    val rs = result.getOrNull() as Map<*, *>? ?: return null
    val list = rs["list"] as? List<*> ?: return null
    // Every row must be a string-keyed map before the unchecked cast below; one malformed row
    // rejects the whole response.
    if (!list.all { row -> row is Map<*, *> && row.keys.all { it is String } }) return null
    @Suppress("UNCHECKED_CAST")
    val rows = list as List<Map<String, Any?>>
    val revs = ArrayList<Pair<String, ByteArray?>>()
    for (row in rows) {
        // id 可能以字串或數字抵達
        val id = (row["id"] as? String)
            ?: (row["id"] as? Number)?.toLong()?.toString()
            ?: continue
        // An empty diff becomes null, so no data_enc_diff field is built for that revision later.
        val diff = (row["data_enc_diff"] as? ByteArray)?.takeIf { it.isNotEmpty() }
        // Rows without a usable id were skipped above; numeric ids are normalised to strings (42
        // becomes "42") so they match the revision_id keys of the enc batch.
        revs.add(id to diff)
    }
    return revs
}

/** 依 revision id 拉完整 data_enc：revision id → data_enc。 */
private suspend fun _fetchRevisionEncBatch(
    revisionIds: List<String>,
    isCurr: () -> Boolean
): Map<String, ByteArray>? {
    val result = API.post("file_req_enc_revision_data", mapOf("revision_ids" to revisionIds), guard = isCurr)
    if (!isCurr()) return null
    val rs = result.getOrNull() as Map<*, *>? ?: return null
    val list = rs["list"] as? List<*> ?: return null
    if (!list.all { row -> row is Map<*, *> && row.keys.all { it is String } }) return null
    @Suppress("UNCHECKED_CAST")
    val rows = list as List<Map<String, Any?>>
    val encMap = mutableMapOf<String, ByteArray>()
    for (row in rows) {
        // revision_id 可能以字串或數字抵達
        val revId = (row["revision_id"] as? String)
            ?: (row["revision_id"] as? Number)?.toLong()?.toString()
            ?: continue
        // A row without data_enc is dropped, and the caller then aborts the file when that
        // revision is missing from the map.
        val bytes = row["data_enc"] as? ByteArray ?: continue
        encMap[revId] = bytes
    }
    return encMap
}

/**
 * 依筆數（[NONCE_MIG_CHUNK]）與位元組（[NONCE_MIG_MAX_BYTES]）分批送出。伺服端回 413 時
 * 把批次砍半重送，單筆仍 413 則拋出。僅在回執完整對上本批所有目標時才前進；
 * 其餘情況回 false（不推進水位）。
 */
internal suspend fun migrateNonceTargets(
    targets: List<Map<String, Any?>>,
    sessionCurrent: () -> Boolean,
    post: suspend (List<Map<String, Any?>>) -> Result<Any?>
): Boolean {
    /** 目標／回執元素 → 比對 key。file：{kind,file_id}；revision：+revision_id。 */
    fun receiptId(obj: Map<*, *>): List<String>? {
        // Returns null for an unknown kind or an empty id; a null key shortens the id list, which
        // then fails the receipt check below.
        val kind = obj["kind"] as? String ?: return null
        val fileId = (obj["file_id"] as? String)?.takeIf { it.isNotEmpty() } ?: return null
        return when (kind) {
            "file" -> listOf(kind, fileId)
            "revision" -> listOf(kind, fileId, (obj["revision_id"] as? String)?.takeIf { it.isNotEmpty() } ?: return null)
            else -> null
        }
    }

    var start = 0
    while (start < targets.size) {
        val batch = mutableListOf<Map<String, Any?>>()
        var batchBytes = 0
        // batch.size + start is the index of the next unbatched target.
        while (batch.size + start < targets.size && batch.size < NONCE_MIG_CHUNK) {
            val target = targets[batch.size + start]
            val size = ((target["data_enc"] as? ByteArray)?.size ?: 0) +
                ((target["data_enc_diff"] as? ByteArray)?.size ?: 0)
            // The first target of a batch is always taken even if it alone exceeds the byte limit.
            // For example, with 3 MiB and 2 MiB targets, the second would bring the total to 5
            // MiB, so the batch ends holding only the first.
            if (batch.isNotEmpty() && batchBytes + size > NONCE_MIG_MAX_BYTES) break
            batch.add(target)
            batchBytes += size
        }
        while (true) {
            // The session is checked before and after every post, so a stale result is never
            // judged.
            if (!sessionCurrent()) return false
            val result = post(batch)
            if (!sessionCurrent()) return false
            val http = result.exceptionOrNull() as? API.APIErr.Http
            if (http != null && http.code == 413) {
                // A single target still rejected is rethrown as Http(413), which
                // migrateNonceIfNeeded catches to record that version as too large.
                if (batch.size == 1) throw API.APIErr.Http(413)
                // Keeps the lower half: 150 items become 75, and 7 become 3. The dropped items are
                // not lost, because start advances by the final batch size, so they lead the next
                // batch.
                batch.subList(batch.size / 2, batch.size).clear()
                continue
            }
            // Any failure other than 413, or a result that is not a map, ends the run with false.
            val rsObj = result.getOrNull() as Map<*, *>?
            if (rsObj == null) { Logger.warning("[NonceMig] migrate 請求失敗", "SyncMgr"); return false }
            val skip = rsObj["skipped"] as? List<*>
            val mig = rsObj["migrated"] as? List<*>
            val ids = batch.mapNotNull { receiptId(it) }
            // A migrated element that is not a map yields null here and makes migIds shorter than
            // the batch.
            val migIds = mig?.mapNotNull { receiptId(it as? Map<*, *> ?: return@mapNotNull null) }
            // Accepts only when nothing is skipped, there is exactly one migrated entry per
            // target, and the migrated keys equal the batch keys, with no duplicate or unparseable
            // target key.
            if (skip == null || skip.isNotEmpty() || mig == null
                || ids.size != batch.size || ids.toSet().size != batch.size
                || mig.size != batch.size
                || migIds?.size != batch.size || migIds.toSet() != ids.toSet()) {
                Logger.warning("[NonceMig] 遷移回執未完整確認目前批次，不推進水位", "SyncMgr")
                return false
            }
            if (!sessionCurrent()) return false
            break
        }
        start += batch.size
    }
    // A true result still depends on the session holding after the last batch.
    return sessionCurrent()
}

/**
 * 單檔遷移。成功 → true；解不開 filekey／上傳失敗 → false（不推進水位，下輪重試）。
 * [oldVer] 為已遷移水位，> 0 時只拉該版本以來的 revision。
 */
private suspend fun _migrateOneNonceFile(
    f: LocalFile,
    oldVer: Int
): Boolean {
    // 本機有未同步編輯的檔不遷移
    if (f.needsSync) return false
    // Snapshots of ver, ciphertext and filekey; the copies let later comparisons detect content
    // changes to the live file.
    val sourceVer = f.ver
    val sourceDataEnc = f.dataEnc?.copyOf()
    val sourceFilekey = f.dataFilekey?.copyOf()
    val safeId = CryptoMgr.getSafeId()
    val isSessionCurr = SyncMgr._captureSyncTask()

    // session 仍有效，且檔案仍是同一物件、同一 safe、同一 filekey／ver／密文
    fun sourceIsUnchanged(): Boolean =
        isSessionCurr() && f.safeId == safeId && LocalFileMgr.getFile(f.id) === f &&
            f.dataFilekey.contentEquals(sourceFilekey) && _nonceSourceIsUnchanged(f, sourceVer, sourceDataEnc)

    // Checked before any work and again after every suspension below.
    if (!sourceIsUnchanged()) return false
    // Without a filekey there is nothing to decrypt with.
    val dataFilekey = sourceFilekey ?: return false

    // Key decryption runs on IO; the re-check that follows covers changes made while it was
    // suspended.
    val fkd = withContext(Dispatchers.IO) { FileEnc.decFileKeyAuto(dataFilekey, false) }
        ?: run { Logger.warning("[NonceMig] 無法解 filekey，跳過 id=${f.id}", "SyncMgr"); return false }
    if (!sourceIsUnchanged()) return false

    val batch = mutableListOf<Map<String, Any>>()

    // 主行：尚未帶 encv2 旗標者才重加密本機 dataEnc
    if (!f.flags.contains("encv2")) {
        // A main row without encv2 and without local ciphertext aborts the whole file, so no
        // revisions are uploaded either.
        val localEnc = sourceDataEnc ?: run {
            Logger.warning("[NonceMig] 主行未 encv2 但無本機 dataEnc，跳過 id=${f.id}", "SyncMgr")
            return false
        }
        val reEnc = withContext(Dispatchers.IO) {
            // The same key fkd decrypts and encrypts; a decrypt failure returns null and abandons
            // the file.
            val raw = FileEnc.decFileData(localEnc, fkd) ?: return@withContext null
            FileEnc.encFileData(raw, fkd)
        } ?: run { Logger.warning("[NonceMig] 主行重加密失敗 id=${f.id}", "SyncMgr"); return false }
        // Uses the snapshot version, not f.ver, so the target matches the state that was
        // decrypted.
        batch += mapOf("kind" to "file", "file_id" to f.id, "ver" to sourceVer, "data_enc" to reEnc)
    }
    if (!sourceIsUnchanged()) return false

    // revision：先列出需遷移的 revision，再分批拉完整 data_enc，逐一重加密（含 diff）。
    val revList = _fetchRevisionsForMig(f.id, oldVer, ::sourceIsUnchanged)
        ?: run {
            Logger.warning("[NonceMig] 拉 revision 失敗 id=${f.id}", "SyncMgr")
            return false
        }
    if (!sourceIsUnchanged()) return false

    if (revList.isNotEmpty()) {
        val encMap = mutableMapOf<String, ByteArray>()
        val revIds = revList.map { it.first }
        var start = 0
        // Ids are fetched in slices of 500; for example, 1,200 ids give the ranges 0–500, 500–1000
        // and 1000–1200, with minOf clamping the last one.
        while (start < revIds.size) {
            val end = start + NONCE_MIG_REV_ID_CHUNK
            val m = _fetchRevisionEncBatch(revIds.subList(start, minOf(end, revIds.size)), ::sourceIsUnchanged)
                ?: run {
                    Logger.warning("[NonceMig] 拉 revision enc 失敗 id=${f.id}", "SyncMgr")
                    return false
                }
            if (!sourceIsUnchanged()) return false
            encMap.putAll(m)
            start = end
        }
        // Every listed revision needs its full ciphertext, otherwise the file is abandoned;
        // targets follow the revision list order.
        for ((revId, diffEnc) in revList) {
            if (!sourceIsUnchanged()) return false
            val revEnc = encMap[revId] ?: run {
                Logger.warning("[NonceMig] revision $revId 缺完整密文", "SyncMgr")
                return false
            }
            val reEnc = withContext(Dispatchers.IO) {
                val raw = FileEnc.decFileData(revEnc, fkd) ?: return@withContext null
                FileEnc.encFileData(raw, fkd)
            } ?: run { Logger.warning("[NonceMig] revision $revId 重加密失敗", "SyncMgr"); return false }
            val target = mutableMapOf<String, Any>(
                "kind" to "revision", "file_id" to f.id,
                "revision_id" to revId, "data_enc" to reEnc
            )
            if (diffEnc != null) {
                if (!sourceIsUnchanged()) return false
                val dre = withContext(Dispatchers.IO) {
                    val raw = FileEnc.decFileData(diffEnc, fkd) ?: return@withContext null
                    FileEnc.encFileData(raw, fkd)
                } ?: run { Logger.warning("[NonceMig] revision $revId diff 重加密失敗", "SyncMgr"); return false }
                target["data_enc_diff"] = dre
            }
            batch += target
        }
    }

    // When there is nothing to upload (the main row already has encv2 and there are no revisions),
    // this still counts as success if the source is unchanged, so the mark advances.
    if (batch.isEmpty()) return sourceIsUnchanged()

    // Both the batch loop and each post are guarded by sourceIsUnchanged, so the upload stops if
    // the file changes part-way through.
    return migrateNonceTargets(batch, sessionCurrent = ::sourceIsUnchanged) { chunk ->
        API.post("file_migrate_nonce", mapOf("list" to chunk), guard = ::sourceIsUnchanged)
    }
}

/**
 * 拉取完成後的遷移觸發點。
 *
 * 逐檔遷移候選檔；成功推進水位、失敗留候選下輪重試；session 失效即中止。
 * 伺服端回 413 的檔記入 tooLarge 水位，並提示使用者。
 */
suspend fun SyncMgr.migrateNonceIfNeeded() {
    // Captured before switching dispatcher and again on the main dispatcher; both must stay
    // current.
    val originIsCurr = _captureSyncTask()
    withContext(Dispatchers.Main.immediate) {
    val syncTaskCurr = _captureSyncTask()
    val isSessionCurr = { originIsCurr() && syncTaskCurr() }
    // 拿不到鎖（已有一輪在跑）就跳過本輪
    if (!isSessionCurr() || !_nonceMigMutex.tryLock()) return@withContext
    var progressStarted = false
    try {
        // Returning here still passes through finally, which releases the lock.
        val safeId = CryptoMgr.getSafeId() ?: return@withContext
        val waterKey = _nonceWaterKey(safeId)
        val vers = _loadNonceVers(waterKey)
        val tooLargeKey = waterKey + "_tooLarge"
        val tooLargeVers = _loadNonceVers(tooLargeKey)

        // 候選 = 自己的檔、無未同步編輯、非本機新建、ver > 已遷移版號、且非已判過大的同一版本
        val candidates = mutableListOf<LocalFile>()
        for (type in listOf("password", "note")) {
            val files = LocalFileMgr.getFiles(type) + LocalFileMgr.getTrashedFiles(type)
            for (f in files) {
                // 別人分享來的檔不遷移
                if (f.shareId != null) continue
                if (f.needsSync) continue
                val fid = f.id
                if (fid.startsWith("local_")) continue
                val marked = vers[fid] ?: 0
                // A ver that does not parse as an integer counts as 0 and is skipped while the
                // mark is 0 or more.
                val curVer = f.ver.toIntOrNull() ?: 0
                if (curVer <= marked) continue
                val tooLargeVer = tooLargeVers[fid]
                // For example, with 7 recorded as too large, a file still at ver 7 is skipped and
                // one at ver 8 is retried.
                if (tooLargeVer != null && tooLargeVer == curVer) continue
                candidates += f
            }
        }

        if (candidates.isEmpty()) return@withContext
        DataMigrationProgress.begin(NONCE_MIG_PROGRESS_ID, candidates.size)
        progressStarted = true

        var migrated = 0
        var done = 0
        var tooLargeSeen = false
        for (f in candidates) {
            if (!isSessionCurr()) break
            // Re-checked because earlier iterations suspended and the file may have been replaced
            // or edited.
            if (f.safeId != safeId || LocalFileMgr.getFile(f.id) !== f || f.needsSync) continue
            val capturedVer = f.ver
            val capturedEnc = f.dataEnc?.copyOf()
            val capturedFk = f.dataFilekey?.copyOf()
            // Gates writing either map: the result is recorded only if the file still matches the
            // snapshot taken just before migration.
            val canCommit = {
                isSessionCurr() && LocalFileMgr.getFile(f.id) === f &&
                    f.dataFilekey.contentEquals(capturedFk) && _nonceSourceIsUnchanged(f, capturedVer, capturedEnc)
            }
            val capturedVerInt = capturedVer.toIntOrNull() ?: 0
            val markedVer = vers[f.id] ?: 0
            var tooLarge = false
            val ok = if (markedVer < capturedVerInt) {
                try {
                    _migrateOneNonceFile(f, markedVer)
                } catch (e: API.APIErr.Http) {
                    // 413：伺服端不接受此單項，保留原資料
                    if (e.code != 413) throw e
                    tooLarge = true
                    false
                }
            } else false
            // Losing the session stops the whole run, while a changed source only skips this file,
            // which is not counted as done and stays a candidate for the next run.
            if (!isSessionCurr()) break
            if (!canCommit()) continue
            // A too-large result leaves the main mark untouched, so only the too-large map
            // suppresses retries of this version.
            if (tooLarge) {
                // 記下此版本，版本不變就不再自動重試
                tooLargeVers[f.id] = capturedVerInt
                _saveNonceVers(tooLargeKey, tooLargeVers)
                Logger.warning("[NonceMig] 單項超過 4 MiB，保留原資料並停止此版本自動遷移 id=${f.id}", "SyncMgr")
                tooLargeSeen = true
            } else if (ok) {
                // 僅成功才推進水位
                vers[f.id] = capturedVerInt
                // Saved after each file so that completed work survives an interrupted run.
                _saveNonceVers(waterKey, vers)
                migrated++
            }
            // Counts files finished either way; the progress update receives the number still
            // remaining.
            done++
            DataMigrationProgress.update(NONCE_MIG_PROGRESS_ID, candidates.size - done)
        }

        if (isSessionCurr()) {
            if (tooLargeSeen) {
                // Without a context, the English text is shown unlocalised.
                val context: Context? = AppContextHolder.context
                BannerManager.addMessage(
                    msg = if (context != null) StringResources.localize(
                        context,
                        "Some encrypted data exceeds the 4 MiB request limit and cannot be migrated automatically. Original data is preserved."
                    ) else "Some encrypted data exceeds the 4 MiB request limit and cannot be migrated automatically. Original data is preserved.",
                    type = MessageLevel.WARNING
                )
            }
            Logger.success("[NonceMig] v2 遷移：${migrated}/${candidates.size} files done", "SyncMgr")
        }
    } finally {
        // finish is called only if begin was reached, so an empty candidate list reports no
        // progress.
        if (progressStarted) DataMigrationProgress.finish(NONCE_MIG_PROGRESS_ID)
        _nonceMigMutex.unlock()
    }
    }  // withContext
}

/**
 * 將 [fileId] 的已遷移版本記為 [ver]（非整數記 0），
 * 使新寫入的資料不被當成舊 nonce 候選。
 */
fun SyncMgr.markNewNonceFileMigrated(fileId: String, ver: String) {
    // Without a safe id, nothing is recorded.
    val safeId = CryptoMgr.getSafeId() ?: return
    val vers = _loadNonceVers(_nonceWaterKey(safeId))
    // For example, ver "12" stores 12, so the file is not a candidate until its version goes above
    // 12.
    vers[fileId] = ver.toIntOrNull() ?: 0
    _saveNonceVers(_nonceWaterKey(safeId), vers)
}

/** 清除 [safeId] 在 dev／prod 的遷移水位與過大紀錄。 */
fun SyncMgr.clearNonceWater(safeId: String) {
    // Removes the keys for both environments, whichever server is currently in use.
    KeychainMgr.remove("nonceMigV2Water_dev_${safeId}")
    KeychainMgr.remove("nonceMigV2Water_prod_${safeId}")
    KeychainMgr.remove("nonceMigV2Water_dev_${safeId}_tooLarge")
    KeychainMgr.remove("nonceMigV2Water_prod_${safeId}_tooLarge")
}
