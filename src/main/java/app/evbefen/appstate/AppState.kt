/*
 * Holds the app-wide login state as mutable state flows with read-only views, and coordinates
 * restoring and tearing down user data across the services. restoreSession decides login from the
 * presence of a safeId and both keys and loads recovery_meta. Only on a false-to-true change does
 * it restore cached plugins, resync the push token and launch the WebSocket on appScope. logout
 * and resetLocalState first disconnect the WebSocket, then reset the flows and have each service
 * drop its user data, returning whether the tracked steps succeeded. wipeAction and freezeAction
 * touch only memory, and recoveryMetaFlow is kept in step with the Keychain entry
 * "kl.recovery_meta".
 */
package app.evbefen.appstate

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
import app.evbefen.services.TixSession
import app.evbefen.services.TixUnread
import app.evbefen.services.WsMgr
import app.evbefen.viewmodels.PluginsVM
import com.google.gson.JsonParser
import h5.t_2
import h5.u_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import prefs.UserPrefs
import session.SessionKeys

/**
 * 全域登入狀態，以及登出 / 重設時的使用者資料清理。
 */
object AppState {

    /** App 內部使用的 CoroutineScope（WebSocket 啟動等）。 */
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // ── 狀態流（domain）────────────────────────────────────────────────────

    val loggedInFlow = MutableStateFlow(false)
    /**
     * Read-only view for observers; all writes in this object go through loggedInFlow.
     */
    val loggedIn: StateFlow<Boolean> = loggedInFlow.asStateFlow()

    val nicknameFlow = MutableStateFlow("")
    val nickname: StateFlow<String> = nicknameFlow.asStateFlow()

    /**
     * lockStateFlow starts at t_2.K and is set back to t_2.K by logout, resetLocalState and
     * wipeAction.
     */
    val sessionFlow = MutableStateFlow<CryptoMgr.SessionCtx?>(null)
    val aliasFlow = MutableStateFlow<String?>(null)
    val lockStateFlow = MutableStateFlow(t_2.K)

    /**
     * Set to null by logout, resetLocalState and wipeAction.
     */
    val tokenFlow = MutableStateFlow<String?>(null)
    val token: StateFlow<String?> = tokenFlow.asStateFlow()

    val recoveryMetaFlow = MutableStateFlow<ByteArray?>(null)
    val recoveryMeta: StateFlow<ByteArray?> = recoveryMetaFlow.asStateFlow()

    // ── 冷啟動復原 ──────────────────────────────────────────────────────────

    /**
     * 冷啟動復原 session：檢查 safeId 與 EncKey / SignKey 是否仍在，
     * 同步暱稱並從 Keychain 載入 recovery_meta。
     */
    @Suppress("unused")
    fun restoreSession() {
        // Captured before loggedInFlow is overwritten so the transition check below can tell a
        // fresh login from a repeat call; a second call while already logged in skips plugin
        // restore, the push token sync and the WebSocket launch.
        val wasLoggedIn = loggedInFlow.value
        val safeId = CryptoMgr.safeId
        val hasKeys = CryptoMgr.hasEncKey() && CryptoMgr.hasSignKey()
        // Both keys are required: a safeId with a missing SignKey still counts as logged out.
        val isLoggedIn = safeId != null && hasKeys
        loggedInFlow.value = isLoggedIn
        nicknameFlow.value = CryptoMgr.nickname ?: ""
        // Runs on every call, whether or not the login state changed.
        TixUnread.shared.accountChanged()

        // The return value is ignored; the call only fills recoveryMetaFlow, and it skips the
        // Keychain if the flow already holds a value.
        loadRecoveryMeta()

        // 僅在剛轉為登入時才復原外掛快取並啟動 WebSocket
        if (isLoggedIn && !wasLoggedIn) {
            // 快取復原外掛
            KeychainMgr.remove("kl.plugins")
            // The "kl.plugins" entry is removed just above, so only the "kl.plugins.v2" entry is
            // ever parsed here.
            val pStr = KeychainMgr.getString("kl.plugins.v2")
            if (pStr != null) {
                try {
                    // Non-object elements are skipped and null results of parsePlugin are dropped;
                    // JSON that is not an array throws and is caught below.
                    val srv = JsonParser.parseString(pStr).asJsonArray
                        .mapNotNull { if (it.isJsonObject) PluginsVM.parsePlugin(it.asJsonObject) else null }

                    // 過濾無效外掛
                    val cached = srv.filter { p ->
                        !p.apiUrl.isNullOrEmpty() && !p.appTag.isNullOrEmpty() && p.id == p.appTag
                    }
                    // Only plugins with a non-empty apiUrl and appTag whose id equals appTag
                    // survive, e.g. id "a" with appTag "a" is kept and id "a" with appTag "b" is
                    // dropped; if none survive, the current plugin list is left as it is.
                    if (cached.isNotEmpty()) {
                        // Clear then addAll replaces the list; pluginsState gets a toList copy,
                        // and autoSelectPlugin runs only after the new list is published.
                        PluginsVM.pluginList.clear()
                        PluginsVM.pluginList.addAll(cached)
                        PluginsVM.pluginsState.value = PluginsVM.pluginList.toList()
                        PluginsVM.autoSelectPlugin()
                        Logger.info("[PluginsVM] 從快取復原 ${cached.size} 個外掛", "PluginsVM")
                    }
                } catch (e: Exception) {
                    // Parse failures are only logged; the push token sync and WebSocket launch
                    // below still run because they sit outside the try.
                    Logger.error("[PluginsVM] 快取解析失敗: ${e.message}", "PluginsVM")
                }
            }

            // 補發推播 Token
            PushMgr.syncTokenAfterLogin()
            // Launched on appScope (Main dispatcher, SupervisorJob), so restoreSession returns
            // without waiting, and a failing connect does not cancel other appScope children.
            appScope.launch { connectWs() }
        }
    }

    // ── recovery_meta 管理 ──────────────────────────────────────────────────

    /**
     * 若記憶體未命中，從 Keychain 載入。
     */
    fun loadRecoveryMeta(): ByteArray? {
        // A value already in memory wins and the Keychain is not read.
        if (recoveryMetaFlow.value != null) return recoveryMetaFlow.value
        val stored = KeychainMgr.getBytes("kl.recovery_meta")
        if (stored != null) {
            recoveryMetaFlow.value = stored
            Logger.info("[AppState] 已從 Keychain 載入 recovery_meta: ${stored.size} bytes", "AppState")
        }
        // Returns null when neither memory nor Keychain has it, leaving the flow null.
        return stored
    }

    // ── 登出 / 重設 ─────────────────────────────────────────────────────────

    /**
     * 清除本機所有狀態（登出）。flags 第 0 位元未設定時 autoCleanup 為 true。
     */
    fun logoutWithFlags(flags: Int): Boolean {
        // Bit 0 set turns autoCleanup off: flags 1 or 3 give false, flags 0 or 2 give true; safeId
        // is always null, so logout falls back to CryptoMgr.safeId.
        val autoCleanup = (flags and 1) == 0
        return logout(safeId = null, autoCleanup)
    }

    /**
     * 清除本機所有狀態（登出）。
     * 回傳各項清理是否皆成功。
     */
    fun logout(safeId: String?, autoCleanup: Boolean): Boolean {
        Logger.warning("[AppState] 正在清除使用者資料並登出", "AppState")

        // The WebSocket is disconnected before the token and other state below are cleared.
        WsMgr.disconnect()

        // An explicit safeId wins; the fallback is read here, before CryptoMgr.clearUserData runs.
        val sid = safeId ?: CryptoMgr.safeId
        val stateCleared = if (sid != null) {
            val listVerCleared = SyncMgr.clearListVer(sid)
            val markerCleared = SyncMgr.clearFullResyncMarker(sid)
            listVerCleared && markerCleared
        } else {
            // With no safeId from either source, the sync state counts as cleared.
            true
        }
        tokenFlow.value = null
        recoveryMetaFlow.value = null
        lockStateFlow.value = t_2.K
        // Only this Keychain removal, the sync state and CryptoMgr.clearUserData affect the return
        // value; the other service clears are not checked.
        val metaCleared = KeychainMgr.remove("kl.recovery_meta")
        PluginsVM.clearUserData()
        TagsMgr.clearUserData()
        ContentSearchCache.clear()
        RecoveryReminderMgr.clear()
        FaviconCache.clear()
        // 清除使用者身份資料
        UserPrefs.alias = ""
        UserPrefs.avatar = null
        UserPrefs.nickname = ""
        UserPrefs.lockState = u_2.K
        SessionKeys.primaryKey = null
        SessionKeys.secondaryKey = null
        DecReqMgr.clearUserData()
        DecReqRecovery.clearUserData()
        ShareMgr.clearUserData()
        DeviceUnlockMgr.clearUserData()
        LoadingMgr.clearUserData()
        PushMgr.clearUserData()
        val cryptoCleared = CryptoMgr.clearUserData(autoCleanup)
        TixUnread.shared.accountChanged()
        // loggedIn flips to false only after every cleanup step above has run, since all of them
        // run on this call.
        loggedInFlow.value = false
        nicknameFlow.value = ""
        Logger.info("[AppState] 使用者已登出，isLoggedIn=false", "AppState")
        // For example, if sync state and crypto clear but the Keychain removal fails, this returns
        // false even though every step still ran.
        return stateCleared && metaCleared && cryptoCleared
    }

    /**
     * 工廠重設後清理本機狀態（保留目前金鑰）。
     */
    fun resetLocalState(safeId: String): Boolean {
        // Unlike logout, this also clears local files, but it does not call
        // CryptoMgr.clearUserData or TixUnread and does not set loggedIn or nickname.
        Logger.warning("[AppState] 工廠重設成功，清理本機狀態（保留目前金鑰）", "AppState")

        WsMgr.disconnect()

        // Each step runs even if an earlier one fails, because every result is stored separately
        // before being combined.
        val filesCleared = LocalFileMgr.clearAllData(safeId)
        val stateCleared = SyncMgr.clearListVer(safeId)
        val markerCleared = SyncMgr.clearFullResyncMarker(safeId)
        tokenFlow.value = null
        recoveryMetaFlow.value = null
        lockStateFlow.value = t_2.K
        val metaCleared = KeychainMgr.remove("kl.recovery_meta")
        PluginsVM.clearUserData()
        TagsMgr.clearUserData()
        ContentSearchCache.clear()
        RecoveryReminderMgr.clear()
        FaviconCache.clear()
        UserPrefs.alias = ""
        UserPrefs.avatar = null
        UserPrefs.nickname = ""
        UserPrefs.lockState = u_2.K

        SessionKeys.primaryKey = null
        SessionKeys.secondaryKey = null
        DecReqMgr.clearUserData()
        DecReqRecovery.clearUserData()
        ShareMgr.clearUserData()
        DeviceUnlockMgr.clearUserData()
        LoadingMgr.clearUserData()
        PushMgr.clearUserData()

        // 回傳各項清理是否皆成功。
        val allCleared = filesCleared && stateCleared && markerCleared && metaCleared
        // The log lists each flag so a partial failure shows which step failed.
        if (!allCleared) {
            Logger.error(
                "[AppState] 工廠重設後本機清理未完成：" +
                    "files=$filesCleared listVer=$stateCleared marker=$markerCleared meta=$metaCleared",
                "AppState"
            )
        }
        return allCleared
    }

    /**
     * 安全儲存失效時：撤銷 TixSession 並只在記憶體端撤銷登入狀態，
     * 不動 Keychain 與磁碟資料。
     */
    val wipeAction = {
        TixSession.retire()
        loggedInFlow.value = false
        nicknameFlow.value = ""
        recoveryMetaFlow.value = null
        tokenFlow.value = null
        lockStateFlow.value = t_2.K
        Logger.warning("[AppState] 安全儲存失效，已撤銷登入狀態（不動磁碟資料）", "AppState")
    }

    /** 凍結 DecReq 流程並清除其復原狀態，不動磁碟資料。 */
    val freezeAction = {
        DecReqMgr.freeze()
        DecReqRecovery.clearUserData()
    }


    /**
     * The flow is set first, then the bytes are written to the Keychain as they are; null removes
     * the entry, so memory and Keychain stay in step.
     */
    fun saveRecoveryMeta(metaB64: ByteArray?) {
        recoveryMetaFlow.value = metaB64
        if (metaB64 != null) {
            KeychainMgr.setBytes("kl.recovery_meta", metaB64)
        } else {
            KeychainMgr.remove("kl.recovery_meta")
        }
    }

}
