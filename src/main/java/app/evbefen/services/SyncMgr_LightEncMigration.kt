/*
 * Two maintenance passes over the password, note, 2fa and config items. The heal pass finds
 * non-shared items whose dataPlain is not readable MsgPack but decrypts with the account key to a
 * non-empty map, and writes that plaintext back under the write lock. The migration pass selects
 * eligible items in chunks and re-checks each chunk under the write lock. It marks them needsSync,
 * revokes their legacy authorization and records a per-id watermark in the keychain, then triggers
 * one push. Per batch the order is stage, revoke, save watermark, and any failure ends the round.
 */
package app.evbefen.services

import C5.E_2
import app.evbefen.models.LocalFile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONObject

/// 每輪遷移最多處理筆數（分批消化，避免一次長時間持鎖）。
private const val LIGHT_MIGRATION_CHUNK = 100

/// 單跑者：`migrateDataPlainIfNeeded` 同一時間只允許一輪。
private val _lightMigrationMutex = Mutex()

/// 資格謂詞：非共享、非待同步、非本機暫存 id、ver > 0，且通過遷移授權；
/// 另須 legacy 可授權，或為多方且水位未達（無水位或水位為負）。
fun _isLightMigrationTarget(file: LocalFile, map: Map<String, Int>): Boolean {
    // Shared items, items already pending and locally created "local_" ids are never migration
    // targets.
    if (file.shareId != null || file.needsSync || file.id.startsWith("local_")) return false
    // A ver that does not parse as an integer counts as 0 and is excluded.
    if ((file.ver.toIntOrNull() ?: 0) <= 0) return false

    // Multi-party means sharedTo is non-null and non-empty. Such an item qualifies only while its
    // watermark is absent or negative: -5 qualifies, 5 does not unless it is still
    // legacy-authorized.
    val multi = file.sharedTo?.isNotEmpty() == true
    return TrustMgr.isMigrationAuthorized(file.id, file.dataPlain, multi) &&
        (TrustMgr.isLegacyAuthorized(file.id, file.dataPlain) || (multi && (map[file.id] ?: -1) < 0))  // 多方：水位未達才再遷移
}
/// 遷移水位 keychain key（依伺服器環境分開存放）。
private fun _lightWaterKey(uuid: String): String {
    // Watermarks are kept apart per server environment, so switching between dev and prod never
    // reuses the other's map.
    val env = if (API.isUsingDevServer.value) "dev" else "prod"
    return "lightEncWater_v4_${env}_$uuid"
}

/// 讀取遷移水位；不存在或解析失敗時回傳空表。
private fun _loadLightWater(uuid: String): MutableMap<String, Int> {
    // A missing key yields an empty map, which makes every otherwise eligible item a candidate.
    val raw = KeychainMgr.getString(_lightWaterKey(uuid)) ?: return LinkedHashMap()
    return try {
        val json = JSONObject(raw)
        val map = LinkedHashMap<String, Int>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // A non-integer value throws here, and the catch then discards the whole map, not just
            // that entry.
            map[key] = json.getInt(key)
        }
        map
    } catch (e: Exception) {
        Logger.warning("[LightMig] 水位解析失敗，重設為空: ${e.message}", tag = "SyncMgr")
        LinkedHashMap()
    }
}

/// 以 JSON 寫入遷移水位，回傳是否寫入成功。
private fun _saveLightWater(uuid: String, map: Map<String, Int>): Boolean {
    val json = JSONObject()
    for ((key, value) in map) {
        json.put(key, value)
    }
    return KeychainMgr.setString(_lightWaterKey(uuid), json.toString())
}

/// 移除指定帳號在 dev 與 prod 兩個環境的遷移水位。
fun SyncMgr.clearLightMigrationWater(safeId: String) {
    // Both environments are cleared whatever the current server, so these literals must stay in
    // step with _lightWaterKey.
    KeychainMgr.remove("lightEncWater_v4_dev_$safeId")
    KeychainMgr.remove("lightEncWater_v4_prod_$safeId")
}

/// dataPlain 自癒：非共享項目的 dataPlain 若不是明文 MsgPack，而能以帳號金鑰解密出非空 Map，
/// 就重寫為明文（dataPlain + syncedDataPlain，並移除 "ak" flag）。
suspend fun SyncMgr.healStuckDataPlainIfNeeded() {
    withContext<Unit>(E_2.b) {
        if (!CryptoMgr.hasAccountKey()) return@withContext
        val healed = listOf("password", "note", "2fa", "config")
            .flatMap { type -> LocalFileMgr.getFiles(type).filter { it.shareId == null } }
            .map fix@{ file ->
                val v = LocalFileMgr.withWriteLock { file.dataPlain.copyOf() }  // 鎖內取快照
                if (v.isEmpty()) return@fix 0
                // 已能解出非空 Map＝本來就是明文，跳過
                val unpacked = MsgPack.unpack(v) as? Map<*, *>
                if (unpacked != null && unpacked.isNotEmpty()) return@fix 0
                val plain = CryptoMgr.decPlainWithAK(v) ?: return@fix 0
                val m = MsgPack.unpack(plain) as? Map<*, *> ?: return@fix 0
                if (m.isEmpty()) return@fix 0
                val ok = LocalFileMgr.withWriteLock {
                    // 只在項目未被替換、未待同步且內容未變動時寫回
                    if (LocalFileMgr.getFile(file.id) !== file || file.needsSync || !file.dataPlain.contentEquals(v)) return@withWriteLock false
                    val e = TrustEffect()
                    e.add(file.id, TrustOp.OwnedVerified)
                    // The OwnedVerified trust effect is committed together with the field update
                    // for this id.
                    TrustMgr.commitAdmitted(e, file.id) {
                        LocalFileMgr.updateChecked(file) { f ->
                            f.dataPlain = plain
                            f.syncedDataPlain = plain
                            f.flags = f.flags.filterNot { it == "ak" }
                        }
                    }
                }
                if (ok) 1 else 0
            }.sum()
        if (healed > 0) {
            // Trust state is flushed once, and only when at least one item was rewritten.
            TrustMgr.flush()
            Logger.success("[SyncMgr] 輕加密自癒：$healed 項本機密文重解密為明文", tag = "SyncMgr")
            notifyLocalFilesReloaded()
        }
    }
}

/// 把可授權的 legacy 資料分批排入一般推送；已在執行時直接返回。
suspend fun SyncMgr.migrateDataPlainIfNeeded() {
    withContext<Unit>(E_2.b) {
        // tryLock does not wait: a second caller returns at once instead of queueing behind the
        // running round.
        if (!_lightMigrationMutex.tryLock()) return@withContext  // 已在跑 → 單跑者
        try {
            // These early returns still pass through finally, so the mutex is released.
            val uuid = CryptoMgr.safeId ?: return@withContext
            if (!CryptoMgr.hasAccountKey()) return@withContext
            if (!TrustMgr.isSealed()) return@withContext
            val water = _loadLightWater(uuid)
            // Trashed files are migrated as well as live ones.
            val targets = listOf("password", "note", "2fa", "config").flatMap { type ->
                (LocalFileMgr.getFiles(type) + LocalFileMgr.getTrashedFiles(type)).filter { _isLightMigrationTarget(it, water) }
            }
            if (targets.isEmpty()) return@withContext

            var queued = 0
            // For example, 250 targets are processed as batches of 100, 100 and 50.
            for (batch in targets.chunked(LIGHT_MIGRATION_CHUNK)) {
                // 在寫鎖內重驗本批資格；null＝快照存檔失敗
                val staged: List<LocalFile>? = LocalFileMgr.withWriteLock {
                    batch.filter contig@{ file ->
                        val cur = LocalFileMgr.getFile(file.id) ?: return@contig false
                        if (cur !== file || !cur.dataPlain.contentEquals(file.dataPlain)) return@contig false
                        if (cur.needsSync) return@contig false
                        // The predicate runs again here against the watermark map as updated by
                        // earlier batches of this round.
                        _isLightMigrationTarget(file, water)
                    }.takeIf { ok -> LocalFileMgr.saveAll(ok.map { it.copy(needsSync = true) }) }  // 整批排入 pending
                }
                if (staged == null) {
                    Logger.error("[LightMig] pending 快照存檔失敗，停止本輪遷移", tag = "SyncMgr")
                    break
                }
                if (staged.isEmpty()) continue
                // 撤銷本批中仍 legacy 可授權者的授權
                val legacyIds = staged.filter { TrustMgr.isLegacyAuthorized(it.id, it.dataPlain) }.map { it.id }
                if (!TrustMgr.revokeLegacy(legacyIds)) {
                    Logger.error("[LightMig] 撤銷 legacy 未能持久化，停止本輪遷移（列保持 pending，一般推送仍會再把關）", tag = "SyncMgr")
                    break
                }
                // 水位：多方記正的 ver，其餘記負的 ver
                for (file in staged) {
                    val ver = file.ver.toIntOrNull() ?: 0
                    // For example, ver "7" becomes -7 for an item with no recipients and 7 for a
                    // multi-party one. Only the positive value blocks re-selection.
                    water[file.id] = if (file.sharedTo.isNullOrEmpty()) -ver else ver
                }
                // On failure the staged rows stay pending even though no watermark was recorded
                // for them.
                if (!_saveLightWater(uuid, water)) {
                    Logger.error("[LightMig] 水位寫入失敗，停止本輪遷移", tag = "SyncMgr")
                    break
                }
                queued += staged.size
            }
            if (queued > 0) {
                Logger.success("[LightMig] 輕加密遷移：$queued/${targets.size} 筆已排入一般推送", tag = "SyncMgr")
                // A single push follows all batches, and it runs only when something was queued.
                pushPendingNow()
            }
        } finally {
            _lightMigrationMutex.unlock()
        }
    }
}
