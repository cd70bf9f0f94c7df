/*
 * Registers recovery methods in, and ensures an account key within, a server-held recovery record
 * that is read and written as MsgPack bytes through safe_get_recovery_meta and
 * safe_set_recovery_meta. Each public entry point first captures a guard from the current session
 * state. It then takes the shared metaMutex and runs a private read-modify-write that re-checks
 * the guard after every server call. Local state (the AppState recovery meta, the reminder setup
 * flag and the crypto account key) changes only after the server accepts the write. verifGuard
 * builds a stricter guard that callers can pass to regMethod as proofGuard.
 */
package app.evbefen.services

import app.evbefen.models.RecoveryMeta
import app.evbefen.models.RecoveryReminder
import app.evbefen.screens.AppState
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.coroutineContext

/**
 * 遺忘金鑰時的復原功能：註冊復原方式 / 確保 account key 存在
 *
 *
 * 注意：
 * - 新 AK 以「被 server 接受一次」為界線才啟用（_ensureAccountKey 內）；
 *   server 拒絕的暫態狀態不留在本機
 *
 *
 * 並發：`_regMethod` 的 safe_get → modify → safe_set 是 read-modify-write 序列，
 * 多個復原流程同時觸發（例如 sync 的 ensureAccountKey 與使用者連續操作）會互相覆蓋，
 * 所以整段包在 [metaMutex] 內（Mutex 為協程掛起、非阻塞）
 */
object RecoverySvc {

    private const val TAG = "RecoverySvc"
    /**
     * A single lock is shared by regMethod and ensureAccountKey. Kotlin's Mutex is not reentrant,
     * so neither private helper may call back into a public entry point while holding it.
     */
    private val metaMutex = Mutex()

    // ============ regMethod (註冊復原方式) ============
    /**
     * 註冊一種復原方式（ADD method，單一方式）
     *
     * 流程：safe_get_recovery_meta → appendMethod → 組 reminder → safe_set_recovery_meta
     *
     * @param method 復原方式名稱
     * @param payloadDict 復原方式的 combo（為 null 時保留既有 combo）
     * @param proofGuard 額外 session 驗證（例：驗證 proof 仍是目前這顆 SK）；false 時整段不送任何
     *   server 命令並回 false
     * @return 是否成功
     */
    suspend fun regMethod(
        method: String,
        payloadDict: Map<String, Any?>? = null,
        proofGuard: (() -> Boolean)? = null
    ): Boolean {
        // The snapshot is taken before waiting on the lock. The guard then compares later state
        // against the values seen when the call started, and returns false without any server call
        // when there is no safeId.
        val sessionGuard = _sessionGuard() ?: return false
        // sendGuard 同時守 session 有效 + 呼叫端 proofGuard
        val sendGuard: () -> Boolean = { sessionGuard() && (proofGuard?.invoke() ?: true) }

        // safe_get_recovery_meta → appendMethod → 組 reminder → safe_set_recovery_meta
        // 全段序列化：sync 的 _ensureAccountKey 也包在同一把鎖內
        return metaMutex.withLock {
            // gate 不通過立即中止
            if (!sendGuard()) return false
            // Runs while holding the lock. Every early return inside leaves local state untouched.
            _regMethod(method, payloadDict, sendGuard)
        }
    }

    private suspend fun _regMethod(
        method: String,
        payloadDict: Map<String, Any?>?,
        sendGuard: () -> Boolean
    ): Boolean {
        // 1. 取既有 recovery_meta
        var existingMeta: RecoveryMeta? = null
        val getRes = API.post("safe_get_recovery_meta", emptyMap(), guard = sendGuard)
        // The guard is checked again after the call returns, not only passed in. If the session
        // changed while the request was in flight, even a successful response is discarded.
        if (!sendGuard()) return false
        val err1 = getRes.exceptionOrNull()
        if (err1 != null) {
            Logger.error("[RecoverySvc] 載入既有 recovery_meta 失敗: $err1", TAG)
            // 失敗就停——不以 null 繼續 appendMethod（否則等於靜默覆蓋既有復原方式與 combo/reminder）
            return false
        }
        // A missing, non-ByteArray or empty recovery_meta means no existing record. In that case
        // methods start empty, and combo, reminder and accountKey stay null unless supplied.
        val existingBytes = getRes.getOrThrow()["recovery_meta"] as? ByteArray
        if (existingBytes != null && existingBytes.isNotEmpty()) {
            existingMeta =
                RecoveryMeta.fromMsgPack(existingBytes)
                    ?: run {
                        Logger.error(
                            "[RecoverySvc] regMethod: recovery_meta 非空但解析失敗，中止",
                            TAG
                        )
                        return false
                    }
        }

        // 2. 加入新方式到 methods 列表
        val metaData = existingMeta?.methods?.toMutableList() ?: mutableListOf()
        // Keeps methods free of duplicates. Registering "email" twice leaves one "email" entry,
        // but the reminder, combo and server record are still rewritten.
        if (!metaData.contains(method)) metaData.add(method)

        // 3. 重算 reminder
        val reminder =
            RecoveryReminderMgr.generateNextReminder(
                metaData,
                existingMeta?.reminder
            ) ?: run {
                Logger.error("[RecoverySvc] 產生 reminder 失敗", TAG)
                return false
            }

        // accountKey is carried over unchanged so that adding a method never drops an existing
        // key. combo is replaced only when payloadDict is non-null.
        val metaObj =
            RecoveryMeta(
                methods = metaData,
                combo = payloadDict ?: existingMeta?.combo,
                reminder = reminder,
                accountKey = existingMeta?.accountKey
            )

        val packed = MsgPack.pack(metaObj.toDict())
            ?: run {
                Logger.error("[RecoverySvc] MsgPack 編碼失敗", TAG)
                return false
            }
        val setRes = API.post(
            "safe_set_recovery_meta",
            mapOf("recovery_meta" to packed),
            guard = sendGuard
        )
        if (!sendGuard()) return false
        val err2 = setRes.exceptionOrNull()
        if (err2 != null) {
            Logger.error("[RecoverySvc] 儲存失敗: $err2", TAG)
            return false
        }
        // server 接受後才更新本機狀態
        AppState.setRecoveryMeta(packed)
        // Runs only after the server accepted the packed bytes and the guard still held. The same
        // bytes were just cached in AppState.
        RecoveryReminderMgr.markAsSetup()

        Logger.success("[RecoverySvc] 已註冊復原方式: $method", TAG)
        // The dismiss event is emitted only on this fully successful path.
        WsMgr.emitEvent(WsEvent.DismissRecoveryViews)
        return true
    }

    // ============ ensureAccountKey (確保有 AK) ============

    /**
     * 確保 server 上的 recovery_meta 有 account_key
     *
     * 流程：safe_get_recovery_meta → 解析 → 有 AK 則解開使用；
     *      沒有則生成新的，呼叫 safe_set_recovery_meta，成功後才啟用
     */
    suspend fun ensureAccountKey() {
        // Uses the same snapshot-before-lock ordering as regMethod, and returns silently when no
        // safeId exists.
        val sessionGuard = _sessionGuard() ?: return
        metaMutex.withLock {
            if (!sessionGuard()) return
            _ensureAccountKey(sessionGuard)
        }
    }

    private suspend fun _ensureAccountKey(sendGuard: () -> Boolean) {
        // 本機已有 AK 則不需處理
        if (CryptoMgr.hasAccountKey()) return

        // Reached only when no account key is held locally.
        val getRes = API.post("safe_get_recovery_meta", emptyMap(), guard = sendGuard)
        if (!sendGuard()) return

        // A failed read returns without writing. An unreadable server state is therefore never
        // replaced by a freshly generated key.
        if (getRes.isFailure) {
            Logger.warning("[RecoverySvc] ensureAccountKey: get recovery_meta 失敗，跳過（下次 sync 重試）", TAG)
            return
        }

        var existing: RecoveryMeta? = null
        val existingBytes = getRes.getOrThrow()["recovery_meta"] as? ByteArray
        if (existingBytes != null && existingBytes.isNotEmpty()) {
            val parsed =
                RecoveryMeta.fromMsgPack(existingBytes)
                    ?: run {
                        Logger.error(
                            "[RecoverySvc] ensureAccountKey: recovery_meta 非空但解析失敗，中止（避免覆蓋現有設定）",
                            TAG
                        )
                        return
                    }
            existing = parsed
            val ak = existing.accountKey
            // An existing server key is unwrapped and its bytes cached locally. If unwrapping
            // fails, the method returns without generating a new key, so a stored key is never
            // overwritten.
            if (ak != null) {
                if (CryptoMgr.unwrapAccountKey(ak)) {
                    AppState.setRecoveryMeta(existingBytes)
                    return
                }
                Logger.error("[RecoverySvc] ensureAccountKey: account_key 解密失敗", TAG)
                return
            }
        }

        // server 上尚無 AK——生成新的
        val accountKey = CryptoMgr.makeAccountKey()
        // Only the wrapped form goes into the record. The raw key stays in a local variable until
        // the upload succeeds.
        val accountKey2 =
            CryptoMgr.wrapAccountKey(accountKey)
                ?: run {
                    Logger.error("[RecoverySvc] 包裝 AK 失敗", TAG)
                    return
                }
        // Existing methods, combo and reminder are preserved. Without a record, methods is empty.
        val methods = existing?.methods ?: emptyList()

        val combo = existing?.combo
        val existingReminder = existing?.reminder
        val newReminder =
            if (existingReminder != null) {
                existingReminder
            } else {
                // The default reminder names the first registered method, or "combo" when methods
                // is empty.
                RecoveryReminder(
                    expiry = 4102444800000,
                    remindedCounter = 0,
                    method = methods.firstOrNull() ?: "combo"
                )
            }
        val metaObj = RecoveryMeta(methods, combo, newReminder, accountKey2)

        val packed = MsgPack.pack(metaObj.toDict())
            ?: run {
                Logger.error("[RecoverySvc] 封裝 recovery_meta 失敗", TAG)
                return
            }

        val setRes = API.post(
            "safe_set_recovery_meta",
            mapOf("recovery_meta" to packed),
            guard = sendGuard
        )
        // If the session changed during the upload, the new key is not activated, even when the
        // server stored it.
        if (!sendGuard()) return
        // The key is activated only when the set call succeeds. A rejected upload leaves no local
        // trace, and the next call starts over from the server read.
        if (setRes.isFailure) {
            Logger.error("[RecoverySvc] upload recovery_meta with AK failed —— 不啟用未持久化的 AK", TAG)
            return
        }
        // server 接受後才啟用新 AK
        CryptoMgr.setAccountKey(accountKey)
        AppState.setRecoveryMeta(packed)
    }

    /**
     * proof 驗證通過時回傳 guard：safeId、sessionGeneration、開發伺服器設定、signPk 皆未變，
     * 且 proof 仍可通過 verifyEncSk
     */
    fun verifGuard(candidate: ByteArray): (() -> Boolean)? {
        // Returns null when the candidate fails verifyEncSk or when safeId or signPk is absent.
        // Otherwise it snapshots the identity values compared below.
        if (!CryptoMgr.verifyEncSk(candidate)) return null
        val safeId = CryptoMgr.safeId ?: return null
        val generation = DeviceUnlockMgr.sessionGeneration
        val pk = CryptoMgr.signPk() ?: return null
        // Both arrays are copied, so later changes to the caller's candidate or to the key array
        // returned by signPk cannot alter what the guard compares against.
        val signPk = pk.copyOf()
        val isDev = API.isUsingDevServer.value
        val proof = candidate.copyOf()
        return {
            // Every check is re-evaluated on each invocation, including a fresh verifyEncSk of the
            // proof, so the guard can turn false partway through a flow. Unlike _sessionGuard, it
            // does not look at the coroutine Job.
            CryptoMgr.safeId == safeId &&
                DeviceUnlockMgr.sessionGeneration == generation &&
                API.isUsingDevServer.value == isDev &&
                (CryptoMgr.signPk()?.contentEquals(signPk) ?: false) &&
                CryptoMgr.verifyEncSk(proof)
        }
    }

    /**
     * session guard——呼叫端 job 仍有效，且 safeId、sessionGeneration、開發伺服器設定皆未變
     */
    private suspend fun _sessionGuard(): (() -> Boolean)? {
        // Returns null when no safeId is available, which makes both public entry points give up
        // immediately.
        val safeId = CryptoMgr.safeId ?: return null
        val generation = DeviceUnlockMgr.sessionGeneration
        val isDev = API.isUsingDevServer.value
        // The Job comes from the caller's coroutine context at creation time. The guard turns
        // false once that job is cancelled or completes, and a context without a Job skips this
        // check.
        val job = coroutineContext[Job]
        return {
            (job == null || job.isActive) &&
                CryptoMgr.safeId == safeId &&
                DeviceUnlockMgr.sessionGeneration == generation &&
                API.isUsingDevServer.value == isDev
        }
    }
}
