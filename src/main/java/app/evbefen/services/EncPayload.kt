/*
 * Holds a payload's plain bytes, optional shared plain bytes, and flags for sending, encryption
 * and a blocked state.
 */
package app.evbefen.services

data class EncPayload(
    val sendDataPlain: Boolean,
    val dataPlain: ByteArray,
    val encrypted: Boolean,
    val shareDataPlain: ByteArray?,
    /** 兩種帳號都沒綁定安全裝置 → 無法 P1 解密，提示使用者綁定裝置 */
    val blocked: Boolean = false,
)
