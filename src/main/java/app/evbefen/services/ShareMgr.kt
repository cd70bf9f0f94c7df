/*
 * Shares local files with another user and handles incoming shares for a single app-wide object.
 * sendShare decrypts each file's key, seals it to the recipient's public key with libsodium, and
 * posts the batch to the server. The accept, reject, revoke, exit and block calls are thin API
 * posts. Some of them trim the observable pending-share list on success. Push handlers trigger a
 * sync, delete local copies or update permissions. A per-account list of recent recipients lives
 * in SharedPreferences, and init must be called first, or loading returns empty and saving does
 * nothing.
 */
package app.evbefen.services

import app.evbefen.models.BlockedUser
import app.evbefen.models.RecipientPk
import app.evbefen.models.SharePending
import app.evbefen.models.ShareRecent
import app.evbefen.models.ShareRecipient
import android.content.Context
import android.content.SharedPreferences
import screens.AppContextHolder
import com.goterl.lazysodium.SodiumAndroid
import i18n.StringResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import svg.ToastPresenter
import java.util.Date

// ─────────────────────────── ShareMgr ───────────────────────────

object ShareMgr {

    private const val TAG = "ShareMgr"
    /**
     * Set only by init; while null, loadRecentUsers returns an empty list and _saveRecentUser does
     * nothing.
     */
    private var appContext: Context? = null

    /**
     * Created lazily, so the native sodium binding is loaded only when the first key is sealed.
     */
    private val sodium by lazy { SodiumAndroid() }
    /**
     * SupervisorJob keeps one failed launched job from cancelling the scope; only
     * handleShareReceived launches here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Always replaced with a new list rather than mutated, so StateFlow collectors see every
     * change.
     */
    private val _pendingShares = MutableStateFlow<List<SharePending>>(emptyList())
    val pendingShares: StateFlow<List<SharePending>> = _pendingShares.asStateFlow()

    /**
     * Reads the current snapshot size; it is not observable like pendingShares.
     */
    val pendingCount: Int get() = _pendingShares.value.size

    fun init(context: Context) {
        // Keeps the application context, so no Activity is held by this long-lived object.
        appContext = context.applicationContext
    }

    // ─────────────────────────── 最近分享使用者 ───────────────────────────

    fun loadRecentUsers(): List<ShareRecent> {
        val ctx = appContext ?: return emptyList()
        // The key includes the caller's own safeId, so each signed-in account gets a separate
        // recent list; with no safeId the result is empty.
        val ownSafeId = CryptoMgr.safeId ?: return emptyList()
        val prefs = ctx.getSharedPreferences("kl_share", Context.MODE_PRIVATE)
        return _loadRecentUsers(prefs, "shareRecentUsers_$ownSafeId")
    }

    /**
     * Decodes the stored JSON through ShareRecentCodec and maps records to ShareRecent with
     * Date(millis). When the codec flags needsRewrite, it writes back the re-encoded survivors, or
     * removes the key if none remain, so the next load does not repeat the repair.
     */
    private fun _loadRecentUsers(prefs: SharedPreferences, key: String): List<ShareRecent> {
        val jsonStr = prefs.getString(key, null)
        // A missing key just means no history; nothing is logged or rewritten.
        if (jsonStr == null) {
            return emptyList()
        }
        val decoded = ShareRecentCodec.decode(jsonStr)
        // A decode failure is only logged; any records the codec still returned are kept and used.
        decoded.failure?.let { reason ->
            Logger.error(
                "[ShareMgr] 最近分享清單解析失敗，已丟棄：$reason",
                TAG,
            )
        }
        val items = decoded.records.map {
            ShareRecent(it.safeId, it.nick, Date(it.timestampMillis))
        }
        if (decoded.needsRewrite) {
            prefs.edit().also { editor ->
                if (items.isEmpty()) editor.remove(key) else editor.putString(key, _encodeRecent(items))
            }.apply()
            // Warns only when decoding did not fail yet nothing survived; the failure case was
            // already logged above.
            if (decoded.failure == null && items.isEmpty()) {
                Logger.warning("[ShareMgr] 最近分享清單無可還原的紀錄，已清除", TAG)
            }
        }
        return items
    }

    private fun _saveRecentUser(safeId: String, nick: String) {
        val ctx = appContext ?: return
        val ownSafeId = CryptoMgr.safeId ?: return
        // Invalid IDs are rejected before loading, so they never reach the stored list.
        if (!ShareRecentCodec.isValidSafeId(safeId)) {
            Logger.warning("[ShareMgr] 最近分享對象的安全 ID 格式不合法，未儲存", TAG)
            return
        }
        val prefs = ctx.getSharedPreferences("kl_share", Context.MODE_PRIVATE)
        val key = "shareRecentUsers_$ownSafeId"
        // Loading may itself rewrite the stored value before the updated list overwrites it below.
        val existing = _loadRecentUsers(prefs, key).toMutableList()

        // Android 本地当前 safeId 不为空，便正常更新（去重 + 插入头部 + 截取 10）
        existing.removeAll { it.safeId == safeId }
        existing.add(0, ShareRecent(safeId, nick, Date()))
        // Example: with A..J stored and K shared, the result is K,A..I. Resharing C instead moves
        // C to the front and keeps 10 entries.
        val trimmed = existing.take(10)
        prefs.edit().putString(key, _encodeRecent(trimmed)).apply()
    }

    /**
     * Timestamps are stored as epoch milliseconds, matching the Date(millis) conversion on load.
     */
    private fun _encodeRecent(items: List<ShareRecent>): String {
        val records = items.map { ShareRecentRecord(it.safeId, it.nick, it.ts.time) }
        return ShareRecentCodec.encode(records)
    }

    // ─────────────────────────── 分享檔案 ───────────────────────────

    suspend fun sendShare(
        pk: RecipientPk,
        fileIds: List<String>,
        perm: String,
        guard: (() -> Boolean)? = null,
    ): Boolean {
        // The guard function is checked before and after the network call, so a caller that has
        // gone away gets false with no toast or recent-list update.
        var running = API._requestGuard(guard)
        if (!running()) return false

        val filesPayload = mutableListOf<Map<String, Any?>>()

        // Files that are not local, lack a data file key, fail key decryption or fail sealing are
        // skipped silently; the share fails only if none remain.
        for (fid in fileIds) {
            val lf = LocalFileMgr.getFile(fid) ?: continue
            val dfk = lf.dataFilekey ?: continue
            val fkData = FileEnc.decFileKeyFromData(dfk) ?: continue

            // 把 file_key + nonces 塞入封包加密
            val sealed = _sealFileKeyForShare(fkData, pk.encPk) ?: continue

            // share_data_plain is added below only when encrypting the plain data with the file
            // key succeeds.
            val entry = mutableMapOf<String, Any?>(
                "file_id"              to fid,
                "perm"                 to perm,
                "share_data_filekey"   to sealed,
            )

            // share_data_plain：用 file_key 加密
            CryptoMgr.encPlainWithKey(lf.dataPlain, fkData.fileKey)?.let { enc ->
                entry["share_data_plain"] = enc
            }

            filesPayload.add(entry)
        }

        if (filesPayload.isEmpty()) {
            Logger.error("[ShareMgr] 無有效檔案可分享", TAG)
            return false
        }

        val body: Map<String, Any?> = mapOf(
            "recipient_id" to pk.safeId,
            "files"        to filesPayload,
        )
        val result = API.post("share_send", body, guard = running)
        // If the guard turned false during the request, the result is discarded and false is
        // returned.
        if (!running()) return false

        return result.map {
            Logger.success("[ShareMgr] 分享成功: ${filesPayload.size} 個檔案", TAG)
            // Only a successful send records the recipient in the recent list.
            _saveRecentUser(pk.safeId, pk.nick)
            true
        }.getOrElse {
            Logger.error("[ShareMgr] 分享失敗: $it", TAG)
            val msg = (it as? API.APIErr.Server)?.errCode ?: it.message ?: ""
            // Without a context, the English text is shown untranslated.
            val ctx = AppContextHolder.context
            // Errors are matched by substring of the server's code (else the message). share_blocked
            // is tested first, and anything unmatched shows the generic failure toast.
            when {
                msg.contains("share_blocked") ->
                    ToastPresenter.show(
                        if (ctx != null) StringResolver.get(ctx, "You are blocked by this user")
                        else "You are blocked by this user"
                    )
                msg.contains("share_2fa_denied") ->
                    ToastPresenter.show(
                        if (ctx != null) StringResolver.get(ctx, "Cannot share 2FA files")
                        else "Cannot share 2FA files"
                    )
                else ->
                    ToastPresenter.show(
                        if (ctx != null) StringResolver.get(ctx, "Failed to share")
                        else "Failed to share"
                    )
            }
            false
        }
    }

    /**
     * Requires a 32-byte Curve25519 public key and valid key/nonce lengths. The three fields are
     * packed in fixed k, nk, nd order. A sealed box adds 48 bytes (32-byte ephemeral key plus
     * 16-byte tag), so 100 packed bytes become 148. Any failure returns null and the caller skips
     * the file.
     */
    private fun _sealFileKeyForShare(data: FileKeyData, encPk: ByteArray): ByteArray? {
        if (encPk.size != 32) return null
        if (!data.hasValidLengths) return null
        val ordered = linkedMapOf(
            "k" to data.fileKey,
            "nk" to data.nonceForKey,
            "nd" to data.nonceForData,
        )
        val packed = MsgPack.pack(ordered) ?: return null
        val sealed = ByteArray(packed.size + 48)
        val rc = sodium.crypto_box_seal(sealed, packed, packed.size.toLong(), encPk)
        // libsodium returns 0 on success.
        return if (rc == 0) sealed else null
    }

    // ─────────────────────────── 分享管理 ───────────────────────────

    suspend fun revokeShares(ids: List<String>, perm: String? = null): Boolean {
        val body = mutableMapOf<String, Any?>("ids" to ids)
        // perm is sent only when given; otherwise the body holds just the ids.
        if (perm != null) body["perm"] = perm

        val result = API.post("share_revoke", body)
        return result.map {
            Logger.success("[ShareMgr] 撤銷/更新 ${ids.size} 個分享", TAG)
            true
        }.getOrElse {
            Logger.error("[ShareMgr] 撤銷分享失敗: $it", TAG)
            false
        }
    }

    suspend fun acceptShares(ids: List<String>): Boolean {
        val result = API.post("share_accept", mapOf("ids" to ids))
        return result.map {
            // The accepted ids are dropped from the pending list locally, then syncAll pulls in
            // the newly shared files.
            _pendingShares.value = _pendingShares.value.filter { s -> s.id !in ids }
            Logger.success("[ShareMgr] 接受 ${ids.size} 個分享", TAG)
            SyncMgr.syncAll()
            true
        }.getOrElse {
            Logger.error("[ShareMgr] 接受分享失敗: $it", TAG)
            false
        }
    }

    suspend fun rejectShares(ids: List<String>, block: Boolean = false): Boolean {
        val body = mutableMapOf<String, Any?>("ids" to ids)
        // The block flag is sent only when true.
        if (block) body["block"] = true

        val result = API.post("share_reject", body)
        return result.map {
            _pendingShares.value = _pendingShares.value.filter { s -> s.id !in ids }
            Logger.success("[ShareMgr] 拒絕 ${ids.size} 個分享${if (block) "（已封鎖）" else ""}", TAG)
            true
        }.getOrElse {
            Logger.error("[ShareMgr] 拒絕分享失敗: $it", TAG)
            false
        }
    }

    suspend fun exitShare(fileId: String): Boolean {
        // Leaving a share is a permanent file_delete of that file id; the returned status tells
        // whether it was a share removal.
        val result = API.post("file_delete", mapOf("del_type" to "permanent", "ids" to listOf(fileId)))
        return result.map {
            // 本機刪除
            val status = it["status"] as? String
            // The local copy is deleted only for status share_removed; any other status returns
            // false and keeps local data.
            if (status == "share_removed") {
                val ok = LocalFileMgr.permanentDel(fileId)
                if (!ok) {
                    Logger.error("[ShareMgr] 退出共享後本機刪除失敗", TAG)
                    // The server side is already removed here, so a local failure schedules a
                    // snapshot and reports false.
                    PendingRemoteWins.scheduleSnapshot()
                    return@map false
                }
                Logger.info("[ShareMgr] 退出共享: $fileId", TAG)
                true
            } else {
                Logger.error("[ShareMgr] 退出共享失敗: status=$status", TAG)
                false
            }
        }.getOrElse {
            Logger.error("[ShareMgr] 退出共享失敗: $it", TAG)
            false
        }
    }

    suspend fun getRecipients(fileId: String): List<ShareRecipient> {
        val result = API.post("share_recipients", mapOf("file_id" to fileId))
        return result.map { resp ->
            val list = resp["list"] as? List<Map<String, Any?>> ?: emptyList()
            list.mapNotNull { ShareRecipient.fromAPIResp(it) }
        }.getOrElse {
            Logger.error("[ShareMgr] getRecipients 失敗: $it", TAG)
            emptyList()
        }
    }

    suspend fun getBlockedUsers(): List<BlockedUser> {
        val result = API.post("share_block_list", emptyMap<String, Any?>())
        return result.map { resp ->
            val list = (resp["list"] as? List<Map<String, Any?>>) ?: emptyList()
            // Failures are logged below and return an empty list.
            list.mapNotNull { BlockedUser.fromAPIResp(it) }
        }.getOrElse {
            Logger.error("[ShareMgr] getBlockedUsers 失敗: $it", TAG)
            emptyList()
        }
    }

    suspend fun unblockUser(blockedId: String): Boolean {
        val result = API.post("share_unblock", mapOf("blocked_id" to blockedId))
        // Returns only success or failure; nothing is logged.
        return result.isSuccess
    }

    suspend fun getUserPk(safeId: String, guard: (() -> Boolean)? = null): RecipientPk? {
        // Uses the same guard pattern as sendShare; null covers cancellation, request failure, or
        // a response that fromAPIResp rejects.
        val running = API._requestGuard(guard)
        if (!running()) return null
        val result = API.post("user_get_pk", mapOf("safe_id" to safeId), guard = running)
        if (!running()) return null
        return result.map {
            RecipientPk.fromAPIResp(it)
        }.getOrElse {
            Logger.error("[ShareMgr] getUserPk 失敗: $it", TAG)
            null
        }
    }

    // ─────────────────────────── 通知 ───────────────────────────

    fun handleShareReceived() {
        Logger.info("[ShareMgr] 收到分享通知，觸發同步", TAG)
        // Sync runs in the background and this returns immediately.
        scope.launch { SyncMgr.syncAll() }
    }

    fun handleShareRevoked(ids: List<String>) {
        // The pending list is trimmed first, even if a local deletion below fails.
        _pendingShares.value = _pendingShares.value.filter { it.id !in ids }
        for (id in ids) {
            // Under one write lock it captures the denial rows, deletes the share's files, and
            // keeps the rows whose file is now gone, so no other writer can interleave.
            val (ok, orphanedRows) = LocalFileMgr.withWriteLock {
                val rows = ShareWriteDenial.deniedRows(id)
                val deleted = LocalFileMgr.delByShareId(id)
                val orphaned = rows.filter { LocalFileMgr.getFile(it.id) == null }
                deleted to orphaned
            }
            // Called outside the lock, and also when deletion reported failure.
            ShareWriteDenial.didRemove(orphanedRows)
            if (!ok) {
                Logger.error("[ShareMgr] 共享撤銷本機刪除失敗", TAG)
                PendingRemoteWins.scheduleSnapshot()
                // Stops at the first failure; the remaining ids are not processed and the summary
                // is not logged.
                return
            }
        }
        Logger.info("[ShareMgr] 分享被撤銷: ${ids.size} 個", TAG)
    }

    fun handleSharePermUpdated(ids: List<String>, newPerm: String) {
        for (sharedFileId in ids) {
            // Stops at the first failed save; ids already processed keep the new permission.
            if (!LocalFileMgr.updateSharePerm(sharedFileId, newPerm)) {
                Logger.error("[ShareMgr] 共享權限儲存失敗", TAG)
                PendingRemoteWins.scheduleSnapshot()
                return
            }
        }
        Logger.info("[ShareMgr] 權限更新: ${ids.size} 個 → $newPerm", TAG)
    }

    fun updatePending(sharePendingList: List<Map<String, Any?>>) {
        // Replaces the whole list with the parsed server list.
        _pendingShares.value = SharePending.parseList(sharePendingList)
        Logger.info("[ShareMgr] 更新 pending: ${_pendingShares.value.size} 個", TAG)
    }

    fun clearUserData() {
        // Clears only pending shares; the recent-recipient preferences are kept.
        _pendingShares.value = emptyList()
        Logger.info("[ShareMgr] 使用者資料已清除", TAG)
    }
}
