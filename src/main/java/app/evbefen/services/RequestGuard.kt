/*
 * Records session state when a request is created and, when invoked, tells whether the live values
 * in DeviceUnlockMgr, CryptoMgr, AppState and API still match. The checks stop at the first
 * mismatch, and the additional predicate runs only after all the others pass.
 */
package app.evbefen.services

import app.evbefen.screens.AppState

/**
 * リクエストに付ける guard。セッション世代・safeId・ログイン状態・サーバ・接続 ID・
 * 鍵マテリアルのいずれかが作成時から変わっていれば false。
 */
internal class RequestGuard(
    private val generation: Long,
    private val safeId: String,
    private val loggedIn: Boolean,
    private val isDev: Boolean,
    private val initialId: String?,
    private val encPk: ByteArray,
    private val signPk: ByteArray,
    private val additional: (() -> Boolean)?,
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (generation != DeviceUnlockMgr.sessionGeneration) return false
        if (CryptoMgr.safeId != safeId) return false
        if (AppState.loggedInFlow.value != loggedIn) return false
        if (API.isUsingDevServer().value != isDev) return false
        // A null initialId skips this connection-ID check.
        if (initialId != null && CryptoMgr.connId != initialId) return false
        // Arrays.equals compares the key bytes, so a new array with the same contents still
        // passes.
        if (!java.util.Arrays.equals(CryptoMgr.encPk(), encPk)) return false
        if (!java.util.Arrays.equals(CryptoMgr.signPk(), signPk)) return false
        if (additional != null && !additional.invoke()) return false
        return true
    }
}
