/*
 * Sealed, so a when over the state must handle all three cases.
 */
package app.evbefen.services

/**
 * 安全儲存底層狀態：Checking（檢查中）、Ready（可用）、Unavailable（不可用，附原因）。
 */
sealed class SecureStoreState {
    object Checking : SecureStoreState()
    object Ready : SecureStoreState()
    data class Unavailable(val reason: String) : SecureStoreState()
}
