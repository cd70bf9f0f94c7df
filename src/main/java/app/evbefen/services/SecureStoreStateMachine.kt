package app.evbefen.services

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 安全儲存門閘的狀態機與撤銷鉤子註冊表。
 *
 * 狀態只會往前推進：[markReady] 僅能自 Checking 推進至 Ready，[fail] 自任何非 Unavailable
 * 狀態推進至 Unavailable；一旦 Unavailable 即不再改變，也不會翻回 Ready。
 */
internal class SecureStoreStateMachine {
    // _state 為可寫狀態、state 為唯讀視圖；markReady／fail 以 compareAndSet 做單調條件寫。
    private val _state = MutableStateFlow<SecureStoreState>(SecureStoreState.Checking)
    val state: StateFlow<SecureStoreState> = _state.asStateFlow()
    // 撤銷鉤子：(名稱, 鉤子)，進入 Unavailable 時依註冊順序執行。
    private val _revokeHooks = CopyOnWriteArrayList<Pair<String, () -> Unit>>()

    /**
     * 狀態是否為 Ready。
     */
    fun isReady(): Boolean = _state.value == SecureStoreState.Ready
    /**
     * 安全儲存是否已不可用。
     */
    fun isUnavailable(): Boolean = _state.value is SecureStoreState.Unavailable

    /**
     * 僅當仍處 Checking 時推進至 Ready；已為 Unavailable 則不轉。
     *
     * @return true 代表本次呼叫完成狀態轉換。
     */
    fun markReady(): Boolean = _state.compareAndSet(SecureStoreState.Checking, SecureStoreState.Ready)

    /**
     * 標記安全儲存不可用並執行全部撤銷鉤子。
     *
     * @return true 代表本次呼叫完成狀態轉換（並執行撤銷）；false 代表已是 Unavailable，
     *         不重複觸發。
     */
    fun fail(reason: String): Boolean {
        // 以 CAS 原子推進至 Unavailable — 僅對「首次」失敗執行撤銷。
        // 單調條件寫：抓當前值，已是 Unavailable 就不推進；否則 CAS 推進。
        // 後續失敗（已為 Unavailable）直接回 false，不重複撤銷。
        val unavailable = SecureStoreState.Unavailable(reason)
        // The loop re-reads and retries when another transition, such as markReady moving Checking
        // to Ready, lands between the read and the CAS. Only the call whose CAS succeeds goes on
        // to run revoke, so the hooks run once.
        var current: SecureStoreState
        do {
            current = _state.value
            if (current is SecureStoreState.Unavailable) {
                return false
            }
        } while (!_state.compareAndSet(current, unavailable))

        Logger.error("[SecureStoreGate] 安全儲存不可用，已關閘並撤銷登入狀態: $reason")
        // The state is already Unavailable here, so any hook that checks isUnavailable sees true.
        revoke()
        return true
    }

    /** 註冊一支撤銷項目；進入 Unavailable 時由 [revoke] 執行。 */
    fun registerRevokeHook(name: String, hook: () -> Unit) {
        _revokeHooks.add(Pair(name, hook))
    }

    private fun revoke() {
        // This iterates a snapshot of the CopyOnWriteArrayList, so a hook registered during revoke
        // is not run in this pass.
        for (link in _revokeHooks) {
            val name = link.first
            val hook = link.second
            try {
                hook()
            } catch (e: Throwable) {
                Logger.error(
                    "[SecureStoreGate] 撤銷鉤子失敗: $name",
                    tag = "SecureStoreGate", e = e
                )
            }
        }
    }
}
