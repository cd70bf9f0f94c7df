/*
 * Acts as a plain () -> Boolean. Each call compares the captured values with the current global
 * state, returns false at the first mismatch, and otherwise defers to the optional extra check.
 */
package app.evbefen.services

import app.evbefen.screens.AppState

/**
 * 檢查解鎖代次、登入狀態、伺服器環境與會話金鑰是否仍與建立時相同。
 */
internal class ApiRequestGuardCheck(
    private val generation: Long,
    private val safeId: String,
    private val loggedIn: Boolean,
    private val isDev: Boolean,
    private val initialId: String?,
    private val encPk: ByteArray,
    private val signPk: ByteArray,
    private val additional: (() -> Boolean)?
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (DeviceUnlockMgr.sessionGeneration != generation) return false
        if (CryptoMgr.safeId != safeId) return false
        if (AppState.loggedIn.value != loggedIn) return false
        if (API.isUsingDevServer.value != isDev) return false
        val cid = initialId
        // A null initialId skips the connection-id comparison.
        if (cid != null && CryptoMgr.connId != cid) return false
        // Keys are compared by content, so a new array holding the same bytes still passes.
        if (!CryptoMgr.encPk().contentEquals(encPk)) return false
        if (!CryptoMgr.signPk().contentEquals(signPk)) return false
        // A missing extra check counts as passing; only an explicit false fails.
        return additional?.invoke() != false
    }
}
