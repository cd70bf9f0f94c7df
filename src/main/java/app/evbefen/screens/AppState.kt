/*
 * Holds process-wide login and key state as StateFlows that Compose observes and other code reads
 * through .value. refreshLoginState derives the login flag from CryptoMgr; on a false-to-true
 * change it restores plugins from cache and syncs the push token, then, on a main-thread scope,
 * connects the WebSocket before reloading plugins. Recovery metadata is kept in memory, with a
 * Keychain copy under "kl.recovery_meta"; reads try memory first and fill it from Keychain. logout
 * and factoryResetLocal both disconnect the WebSocket and clear sync markers, in-memory state and
 * each manager's user data, then report whether the steps they track succeeded.
 */
package app.evbefen.screens

import app.evbefen.navigation.IncomingCode
import app.evbefen.services.API
import app.evbefen.services.ContentSearchCache
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DecReqMgr
import app.evbefen.services.DecReqRecovery
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.FaviconCache
import app.evbefen.services.KeychainMgr
import app.evbefen.services.LoadingMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.PushMgr
import app.evbefen.services.RecoveryReminderMgr
import app.evbefen.services.ShareMgr
import app.evbefen.services.SyncMgr
import app.evbefen.services.TagsMgr
import app.evbefen.services.WsMgr
import app.evbefen.viewmodels.PluginsViewModel
import app.evbefen.ui6.AccountHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import session.SessionCache

/**
 * 應用程式全域狀態。
 *
 * - isLoggedIn / safeId：登入狀態
 */
object AppState {

    /** 登入後背景工作用的 coroutine scope（主執行緒）。 */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // StateFlow：UI（Compose）可以觀察，ViewModel / 非 Compose 程式碼可用 .value 同步讀取
    internal val loggedInState = MutableStateFlow(false)
    /**
     * Read-only view for observers; writes go through the internal loggedInState, which
     * AppStateAction also sets directly.
     */
    val loggedInFlow: StateFlow<Boolean> = loggedInState.asStateFlow()

    internal val nicknameState = MutableStateFlow("")
    val nicknameFlow: StateFlow<String> = nicknameState.asStateFlow()

    /** 只存 requestId。 */
    val pendingState = MutableStateFlow<Long?>(null)

    val unlockState = MutableStateFlow<DecReqData?>(null)

    /** 鎖定狀態。 */
    val lockState = MutableStateFlow(h5.t_2.K)

    /** 快取的金鑰（僅記憶體）。 */
    internal val cachedKey = MutableStateFlow<AppKey?>(null)
    /**
     * Read-only view of cachedKey; logout, factoryResetLocal and the secure-store-invalid callback
     * all reset it to null.
     */
    val cachedKeyFlow: StateFlow<AppKey?> = cachedKey.asStateFlow()

    /**
     * 恢復元資料（recoveryMeta）：記憶體中快取，並以 Keychain 作為離線備份。
     */
    val recoveryMetaState = MutableStateFlow<ByteArray?>(null)
    /**
     * Read-only view of recoveryMetaState; the value may be stale until getRecoveryMeta or
     * refreshRecoveryMeta fills it.
     */
    val recoveryMetaFlow: StateFlow<ByteArray?> = recoveryMetaState.asStateFlow()

    /** Code scanned by the QR scanner, waiting for the main screen to handle it. */
    val pendingScanCode = MutableStateFlow<IncomingCode?>(null)

    /** Code that arrived through a deep link, waiting for the main screen to handle it. */
    val pendingLinkCode = MutableStateFlow<IncomingCode?>(null)

    /** Same flows under the names other callers use. */
    val loggedIn: StateFlow<Boolean> get() = loggedInFlow
    /**
     * Each alias getter returns the same underlying flow or scope, so collectors of any alias see
     * the same updates.
     */
    val isLoggedIn: StateFlow<Boolean> get() = loggedInFlow
    val activePlugin: StateFlow<AppKey?> get() = cachedKeyFlow
    /**
     * The scope uses a SupervisorJob, so one failed child coroutine does not cancel the others
     * launched here.
     */
    val appScope: CoroutineScope get() = scope

    /**
     * 從 Keychain（備用）或記憶體取得恢復元資料。
     * 優先回傳記憶體值（省 I/O）；若無則從 Keychain 取。
     */
    fun getRecoveryMeta(): ByteArray? {
        // A value already in memory wins and Keychain is not read.
        recoveryMetaState.value?.let { return it }
        val stored = KeychainMgr.getBytes("kl.recovery_meta")
        if (stored != null) {
            // Caching the Keychain bytes means the next call returns from memory without I/O.
            recoveryMetaState.value = stored
            Logger.info("[AppState] 已從 Keychain 載入 recovery_meta: ${stored.size} bytes", "AppState")
        }
        // Null when neither memory nor Keychain holds a value.
        return stored
    }

    /** Same as [getRecoveryMeta]. */
    fun loadRecoveryMeta(): ByteArray? = getRecoveryMeta()

    /**
     * 從伺服器重新取得恢復元資料並寫入記憶體與 Keychain；失敗時保留現有值。
     */
    suspend fun refreshRecoveryMeta() {
        // A failed Result leaves both the memory and Keychain copies untouched.
        val result = API.post("safe_get_recovery_meta", emptyMap())
        val data = result.getOrNull() ?: run {
            Logger.warning("[AppState] 取得 recovery_meta 失敗: ${result.exceptionOrNull()}", "AppState")
            return
        }
        // A missing field, a value that is not a ByteArray, or an empty array all become null,
        // which clears memory and removes the Keychain entry; so a successful call can still erase
        // the cached metadata.
        setRecoveryMeta((data["recovery_meta"] as? ByteArray)?.takeIf { it.isNotEmpty() })
    }

    /**
     * 本機資料清除後轉回未登入狀態：以旗標登出（同 [logoutFromFlags]）。
     */
    fun transitionTo(flags: Int): Boolean = logoutFromFlags(flags)

    /**
     * 登入成功後呼叫此方法刷新狀態。
     */
    fun refreshLoginState() {
        // Captured before updating, so the false-to-true transition below can be detected.
        val wasLoggedIn = loggedInState.value
        val safeId    = CryptoMgr.safeId
        // 只要 safeId + encKey + signKey 都還在，就算已登入。
        val hasKeys   = CryptoMgr.hasEncKey() && CryptoMgr.hasSignKey()
        // All three pieces are needed: for example, a present safeId with only the enc key and no
        // sign key yields false.
        val isLoggedIn = safeId != null && hasKeys
        loggedInState.value = isLoggedIn
        nicknameState.value = CryptoMgr.nickname ?: ""

        // 載入 recoveryMeta（記憶體優先，否則從 Keychain）
        getRecoveryMeta()

        // 剛完成登入（false → true）
        if (isLoggedIn && !wasLoggedIn) {
            // 從 Keychain 快取恢復外掛列表
            PluginsViewModel.restorePluginsFromCache()

            // Runs only on the false-to-true transition, so repeated calls while logged in do not
            // resync the token.
            PushMgr.syncTokenAfterLogin()

            // 登入後連線 WS，再重新載入外掛清單
            scope.launch {
                // These run in order inside one coroutine: loadPlugins starts only after
                // syncAndConnect returns.
                WsMgr.syncAndConnect()
                PluginsViewModel.loadPlugins()
            }
        }
    }

    /**
     * 登出 — 清除所有使用者資料並刷新登入狀態。
     * @param safeId 使用者 safeId；為 null 時取 CryptoMgr 的 safeId
     * @param clearOfflineCacheKeys 傳給 CryptoMgr.clearUserData。
     * @return 清理是否完整成功。
     */
    fun logout(
        safeId: String?,
        clearOfflineCacheKeys: Boolean = true,
    ): Boolean {
        Logger.warning("[AppState] 正在清除使用者資料並登出", "AppState")

        // 登出時明確中斷 WebSocket 連線
        WsMgr.disconnect()

        // 清除同步標記
        var overallSuccess = true
        // effectiveSafeId is read before CryptoMgr.clearUserData is called further down.
        val effectiveSafeId = safeId ?: CryptoMgr.safeId
        if (effectiveSafeId != null) {
            // A failed step marks the result false but clearing continues, so every later step
            // still runs.
            if (!SyncMgr.clearListVer(effectiveSafeId)) overallSuccess = false
            if (!SyncMgr.clearFullResyncMarker(effectiveSafeId)) overallSuccess = false
        }

        // 清除記憶體中的快取金鑰
        cachedKey.value = null
        // 清除記憶體中的恢復元資料
        recoveryMetaState.value = null
        // 重設鎖定狀態
        lockState.value = h5.t_2.K
        // 清除 keychain 恢復元資料 cache
        if (!KeychainMgr.remove("kl.recovery_meta")) overallSuccess = false

        // 重置相關狀態
        PluginsViewModel.clear()
        TagsMgr.clearUserData()
        ContentSearchCache.clear()
        RecoveryReminderMgr.clear()

        // 清除各 Manager 使用者資料
        FaviconCache.clear()
        SessionCache.nickname    = ""
        SessionCache.userKey     = null
        SessionCache.email       = ""
        SessionCache.status      = h5.u_2.K
        AccountHolder.account    = null
        AccountHolder.token      = null
        DecReqMgr.clearUserData()
        DecReqRecovery.clearUserData()
        ShareMgr.clearUserData()
        DeviceUnlockMgr.clearUserData()
        LoadingMgr.clearUserData()
        PushMgr.clearUserData()

        // Whether the offline cache keys are cleared is decided by the caller; for logoutFromFlags
        // this is bit 0 of flags.
        if (!CryptoMgr.clearUserData(clearOfflineCacheKeys)) overallSuccess = false

        // 通知登入狀態改變
        loggedInState.value = false
        nicknameState.value = ""
        Logger.info("[AppState] 使用者已登出，isLoggedIn=false", "AppState")
        // Only the two sync markers, the Keychain removal and CryptoMgr.clearUserData affect this
        // result; the other managers' clears are not checked.
        return overallSuccess
    }

    /**
     * 以旗標登出（safeId 取 CryptoMgr 的值）：第 0 位元未設時 clearOfflineCacheKeys = true。
     */
    fun logoutFromFlags(flags: Int): Boolean {
        // Only bit 0 is tested: flags 0 gives true, 1 gives false, 2 gives true and 3 gives false.
        return logout(null, (flags and 1) == 0)
    }

    /** 設定恢復元資料，並同步寫入（或移除）Keychain 的離線快取。 */
    fun setRecoveryMeta(metaBytes: ByteArray?) {
        // Memory is updated before Keychain, and a null argument removes the Keychain copy instead
        // of writing it.
        recoveryMetaState.value = metaBytes
        if (metaBytes != null) {
            KeychainMgr.setBytes("kl.recovery_meta", metaBytes)
        } else {
            KeychainMgr.remove("kl.recovery_meta")
        }
    }

    /** Same as [factoryResetLocal]. */
    fun resetLocalState(safeId: String): Boolean = factoryResetLocal(safeId)

    /**
     * 工廠重設後清理本機狀態（保留目前金鑰）。
     * @return 清理是否完整成功。
     */
    fun factoryResetLocal(safeId: String): Boolean {
        // Unlike logout, this does not call CryptoMgr.clearUserData and leaves loggedInState and
        // nicknameState as they are.
        Logger.warning("[AppState] 工廠重設成功，清理本機狀態（保留目前金鑰）", "AppState")
        WsMgr.disconnect()
        // Each result is held in its own value, so every clearing step runs even if an earlier one
        // fails.
        val filesCleared = LocalFileMgr.clearAllData(safeId)
        val listVerCleared = SyncMgr.clearListVer(safeId)
        val markerCleared = SyncMgr.clearFullResyncMarker(safeId)

        cachedKey.value = null
        recoveryMetaState.value = null
        lockState.value = h5.t_2.K
        val metaRemoved = KeychainMgr.remove("kl.recovery_meta")

        PluginsViewModel.clear()
        TagsMgr.clearUserData()
        ContentSearchCache.clear()
        RecoveryReminderMgr.clear()

        // 清除各 Manager 使用者資料（與 logout 一致）
        FaviconCache.clear()
        SessionCache.nickname    = ""
        SessionCache.userKey     = null
        SessionCache.email       = ""
        SessionCache.status      = h5.u_2.K
        AccountHolder.account    = null
        AccountHolder.token      = null
        DecReqMgr.clearUserData()
        DecReqRecovery.clearUserData()
        ShareMgr.clearUserData()
        DeviceUnlockMgr.clearUserData()
        LoadingMgr.clearUserData()
        PushMgr.clearUserData()

        // Only the file, list version, resync marker and Keychain results count toward success.
        val allSuccess = filesCleared && listVerCleared && markerCleared && metaRemoved
        if (!allSuccess) {
            Logger.error("[AppState] 工廠重設後本機清理未完成：files=$filesCleared listVer=$listVerCleared marker=$markerCleared meta=$metaRemoved", "AppState")
        }
        return allSuccess
    }
}
