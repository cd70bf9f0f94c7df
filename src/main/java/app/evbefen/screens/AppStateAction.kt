package app.evbefen.screens

import app.evbefen.services.DecReqMgr
import app.evbefen.services.Logger

/**
 * AppState 與 DecReqMgr 的回呼集合。
 */
internal object AppStateAction {

    /** 安全儲存失效時撤銷登入狀態 — 只清記憶體狀態，不動磁碟資料。 */
    val onSecureStoreInvalid: () -> Unit = {
        AppState.loggedInState.value = false
        AppState.nicknameState.value = ""
        AppState.recoveryMetaState.value = null
        AppState.cachedKey.value = null
        AppState.lockState.value = h5.t_2.K
        Logger.warning("[AppState] 安全儲存失效，已撤銷登入狀態（不動磁碟資料）", "AppState")
    }

    /** 凍結 DecReqMgr。 */
    val onFreeze: () -> Unit = {
        DecReqMgr.freeze()
    }
}
