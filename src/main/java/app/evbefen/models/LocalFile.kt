/*
 * LocalFile holds one cached record of a safe: its version, timestamps, msgpack plaintext and
 * encrypted bytes, sync bookkeeping and share details. fromAPIResp builds a row from a decoded API
 * map, and syncFields later marks the row's current bytes as the synced base. The to*Item
 * converters check the type and decode dataPlain through _displayDict. They then map either full
 * or short keys onto display models, or return a placeholder flagged isDecFailed when the title or
 * label cannot be read. compareRemote ranks server version strings against the local one, and
 * identity in collections rests on id alone.
 */
package app.evbefen.models

import app.evbefen.services.Logger
import app.evbefen.services.MsgPack
import app.evbefen.services.QuarantineMirror
import app.evbefen.services.RemoteVerOrder
import java.util.Date

/**
 * 本地快取檔案。
 * 根據 type 提供各顯示類別。
 * needsSync = true 表示本地有未同步的修改。
 */
data class LocalFile(
    val id           : String,
    val safeId       : String,
    val type         : String,
    var status       : String   = "active",
    var ver          : String   = "0",
    var tsA          : Date     = Date(),
    var tsM          : Date     = Date(),
    var flags        : List<String> = emptyList(),
    var dataPlain    : ByteArray    = ByteArray(0),
    var dataFilekey  : ByteArray?   = null,
    var dataEnc      : ByteArray?   = null,
    @Volatile
    var needsSync    : Boolean   = false,
    var syncedDataEnc  : ByteArray? = null,     // 同步基準 dataEnc（上次與 server 一致）
    var syncedDataPlain: ByteArray? = null,     // 同步基準 dataPlain（上次與 server 一致）
    var pendingRevision: ByteArray? = null,     // 進行中上傳的 revision
    var shareId       : String?      = null,
    var sharePerm     : String?      = null,    // 例如 "rw"
    var ownerSafeId   : String?      = null,
    var ownerNick     : String?      = null,
    var sharedTo      : List<SharedToEntry>? = null,
    var modifiedBy    : String?      = null,
    var modifiedByNick: String?      = null,
    // 待處理序號
    var pendingSeq: Long = 0L,
    // 本地內容狀態（預設 0）
    var contentState: Int = 0,

    // ── Nearby 支收條 ─────────────────────────────────────────────
    var nearbyReceipt: ByteArray? = null
) {
    /** A file shared in by another safe. */
    val isShared: Boolean get() = shareId != null

    /** Marks the row as in step with the server: what it holds now is the synced base. */
    fun syncFields() {
        // The base fields take the current array references, not copies, so an in-place change to
        // dataPlain or dataEnc would also alter the base; a null dataEnc makes syncedDataEnc null
        // too.
        needsSync = false
        syncedDataPlain = dataPlain
        syncedDataEnc = dataEnc
        pendingRevision = null
    }


    // ── 類型與狀態常數 ──────────────────────────────────────────────
    companion object {
        /**
         * How a server version [remoteVer] stands to the local [localVer] (both decimal strings):
         * older (STALE), the same, or newer (ADVANCED). Versions that are not numbers only match
         * when equal; otherwise they count as stale.
         */
        fun compareRemote(localVer: String, remoteVer: String): RemoteVerOrder {
            // Both sides are trimmed before parsing, so " 12" and "12" compare as the same number;
            // e.g. local "12" with remote "13" gives ADVANCED and remote "9" gives STALE.
            val local = localVer.trim().toLongOrNull()
            val remote = remoteVer.trim().toLongOrNull()
            // The fallback compares the untrimmed strings, so "v1" against "v1 " is STALE, and a
            // numeric side against a non-numeric one, such as "5" and "x", is also STALE.
            if (local == null || remote == null) return if (localVer == remoteVer) RemoteVerOrder.SAME else RemoteVerOrder.STALE
            return when {
                remote < local -> RemoteVerOrder.STALE
                remote == local -> RemoteVerOrder.SAME
                else -> RemoteVerOrder.ADVANCED
            }
        }

        /**
         * These type strings decide which converter returns an item; _displayDict also uses
         * typeApp and typeSSO to skip the quarantine lookup.
         */
        const val typePswd   = "password"
        const val type2FA    = "2fa"
        const val typeSSO    = "sso"
        const val typeApp    = "app"
        const val typeNote   = "note"
        const val typeCfg    = "config"

        /**
         * statusActive is also the value fromAPIResp falls back to when the response has no string
         * status.
         */
        const val statusActive = "active"
        const val statusTrash  = "trash"

        /**
         * This is the only permission under which isContentWritable lets a shared file be edited.
         */
        const val sharePermRW  = "rw"
        private const val TAG = "LocalFile"

        /**
         * 從 API 回應組建 LocalFile。
         * 必要欄位 id、type、ver 缺失會被視為無效並回傳 null。
         */
        @Suppress("UNCHECKED_CAST")
        fun fromAPIResp(data: Map<String, Any?>, safeId: String): LocalFile? {
            // Safe casts mean a value of the wrong type counts the same as a missing one, so a
            // numeric id leads to null.
            val id   = data["id"]   as? String
            val type = data["type"] as? String
            val ver  = data.extractVer()

            if (id == null || type == null || ver == null) {
                Logger.warning("[LocalFile] API 回應資料無效：缺少 id、type 或 ver", TAG)
                return null
            }

            // A missing or non-byte data_plain becomes an empty array, and that same array is also
            // the synced base, so the new row starts with no unsynced plaintext change.
            val dataPlain = data["data_plain"] as? ByteArray ?: ByteArray(0)
            // share_id may arrive as a string or a number; a number goes through Long, so 42.0
            // becomes "42" and any fraction is dropped.
            val shareId = (data["share_id"] as? String)
                ?: (data["share_id"] as? Number)?.toLong()?.toString()
            val modifiedBy = data.extractModifiedBy()

            // Only the plaintext base is set here, and syncedDataEnc stays null until syncFields
            // runs. A string owner_safe_id is kept even for unshared rows. modifiedByNick is read
            // only when a modifier id was found.
            return LocalFile(
                id          = id,
                safeId      = safeId,
                type        = type,
                ver         = ver,
                tsA         = MsgPack.toDate(data["ts_a"]),
                tsM         = MsgPack.toDate(data["ts_m"]),
                status      = data["status"] as? String ?: statusActive,
                flags       = (data["flags"] as? List<*>)?.mapNotNull { it as? String } ?: emptyList(),
                dataPlain   = dataPlain,
                dataFilekey = data["data_filekey"] as? ByteArray,
                dataEnc     = data["data_enc"]     as? ByteArray,
                syncedDataPlain = dataPlain,
                shareId     = shareId,
                sharePerm   = data["share_perm"] as? String,
                // 僅共用檔案才以 safe_id 作為擁有者
                ownerSafeId = (data["owner_safe_id"] as? String)
                    ?: (data["safe_id"] as? String)?.takeIf { shareId != null }
                    ?: (data["safe_id"] as? Number)?.toLong()?.toString()?.takeIf { shareId != null },
                ownerNick   = (data["share_owner_nickname"] as? String)
                    ?: (data["owner_nickname"] as? String),
                sharedTo    = SharedToEntry.parseArr(data),
                modifiedBy  = modifiedBy,
                modifiedByNick = if (modifiedBy != null)
                    data["modified_by_nick"] as? String else null
            )
        }

        /**
         * 從 dataPlain 對應中解析標籤清單。
         * 回傳 tags 或 tag 鍵的 String 清單；如果沒有則為空清單。
         */
        fun parseTags(map: Map<*, *>?): List<String> =
            ((map?.get("tags") ?: map?.get("tag")) as? List<*>)
                ?.mapNotNull { it as? String } ?: emptyList()
    }

    /**
     * 供所有類型 to*Item() 方法的共用解碼器。
     * 對非應用程式/SSO 類型執行隔離檢查並解封裝 msgpack。
     */
    private fun _displayDict(): Map<*, *>? {
        // App and SSO rows skip the quarantine check. Other types whose id is in QuarantineMirror
        // get null, which sends every converter to its placeholder branch.
        if (type != typeApp && type != typeSSO && QuarantineMirror.contains(id)) return null
        // A payload that does not unpack to a map also yields null, with the same placeholder
        // result.
        return MsgPack.unpack(dataPlain) as? Map<*, *>
    }

    // ── 顯示相容性 ────────────────────────────────────────────────────────
    // 從 msgpack dataPlain 解析顯示資料。
    // 完整欄位名稱（例如 "url"）與縮寫欄位名稱（例如 "u"）均會被檢查。

    fun toPswdItem(): PswdItem? {
        if (type != typePswd) return null
        val dict = _displayDict()
        // The full key is tried before the short one. A title that is not a string still produces
        // an item with an id-based placeholder title and isDecFailed set, so the entry stays
        // visible.
        val title = (dict?.get("title") ?: dict?.get("t")) as? String ?: run {
            Logger.warning("[LocalFile] 無法解析密碼的 dataPlain：$id", TAG)
            return PswdItem(id, "\uD83D\uDD12 #$id", "", "", tsA, tsM,
                ver, flags, needsSync,
                sharePerm = sharePerm, ownerNick = ownerNick, sharedTo = sharedTo,
                modifiedByNick = modifiedByNick, isDecFailed = true)
        }
        // A missing or non-string url becomes an empty string, so the item is still built.
        val url = (dict?.get("url") ?: dict?.get("u")) as? String ?: ""
        return PswdItem(
            id,
            title,
            "",
            url,
            tsA,
            tsM,
            ver,
            flags,
            needsSync,
            tags           = parseTags(dict),
            sharePerm      = sharePerm,
            ownerNick      = ownerNick,
            sharedTo       = sharedTo,
            modifiedByNick = modifiedByNick
        )
    }

    fun toTwoFA(): TwoFA? {
        if (type != type2FA) return null
        val dict = _displayDict()
        // The 2FA path reads only the short keys "l" and "i", unlike the password and note paths,
        // which try "title" before "t".
        val label = dict?.get("l") as? String ?: run {
            Logger.warning("[LocalFile] 無法解析雙因素驗證的 dataPlain：$id", TAG)
            // The placeholder carries no issuer, note or url, only the id-based label and the
            // isDecFailed flag.
            return TwoFA(id, ver, tsA, tsM, flags, needsSync, "\uD83D\uDD12 #$id", null, isDecFailed = true)
        }
        return TwoFA(
            id = id, ver = ver, tsA = tsA, tsM = tsM, flags = flags, needsSync = needsSync,
            label = label,
            issuer = dict?.get("i") as? String,
            note   = TwoFAPlainData.parseNote(dict),
            url    = TwoFAPlainData.parseUrl(dict)
        )
    }

    /**
     * toNote and toNoteItem read the same title keys; both keep the share fields on the
     * placeholder so a shared note still shows its owner and permission.
     */
    fun toNote(): Note? {
        if (type != typeNote) return null
        val dict = _displayDict()
        val title = (dict?.get("title") ?: dict?.get("t")) as? String ?: run {
            Logger.warning("[LocalFile] 無法解析筆記的 dataPlain：$id", TAG)
            return Note(id, ver, tsA, tsM, flags, needsSync, "\uD83D\uDD12 #$id",
                isDecFailed = true, sharePerm = sharePerm, ownerNick = ownerNick,
                sharedTo = sharedTo, modifiedByNick = modifiedByNick)
        }
        return Note(id, ver, tsA, tsM, flags, needsSync, title,
            tags = parseTags(dict), sharePerm = sharePerm, ownerNick = ownerNick,
            sharedTo = sharedTo, modifiedByNick = modifiedByNick)
    }

    fun toNoteItem(): NoteItem? {
        if (type != typeNote) return null
        val dict = _displayDict()
        val title = (dict?.get("title") ?: dict?.get("t")) as? String ?: run {
            Logger.warning("[LocalFile] 無法解析筆記的 dataPlain：$id", TAG)
            return NoteItem(id, "\uD83D\uDD12 #$id", "", tsA, tsM, needsSync,
                isDecFailed = true, sharePerm = sharePerm, ownerNick = ownerNick,
                sharedTo = sharedTo, modifiedByNick = modifiedByNick)
        }
        return NoteItem(id, title, "", tsA, tsM,
            needsSync, tags = parseTags(dict),
            sharePerm = sharePerm, ownerNick = ownerNick,
            sharedTo = sharedTo, modifiedByNick = modifiedByNick)
    }

    /**
     * Own files are always writable; a shared file is writable only when its permission is exactly
     * "rw", so a null permission or any other value is read-only.
     */
    fun isContentWritable(): Boolean = shareId == null || sharePerm == sharePermRW

    /**
     * This replaces the data-class equality, so two rows with the same id but a different ver,
     * safeId or content are equal, and sets or map keys keep only one of them.
     */
    override fun equals(other: Any?): Boolean { // Compares by ID
        if (this === other) return true
        if (other !is LocalFile) return false
        return id == other.id
    }

    /**
     * The hash uses id alone to stay consistent with equals.
     */
    override fun hashCode(): Int = id.hashCode()
}
