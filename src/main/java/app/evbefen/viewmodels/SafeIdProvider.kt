/*
 * Function object that exposes CryptoMgr's safe ID and passes null through unchanged.
 */
package app.evbefen.viewmodels

import app.evbefen.services.CryptoMgr

// 每次呼叫即時讀 CryptoMgr.getSafeId()
internal object SafeIdProvider : () -> String? {
    override fun invoke(): String? = CryptoMgr.getSafeId()
}
