/*
 * Sealed set of key sources; only Recovered carries bytes, the encSk.
 */
package app.evbefen.services

/**
 * 密鑰來源宣告。
 */
sealed class EncKeySource {
    object Tmp : EncKeySource()

    object Stored : EncKeySource()

    /** 使用者恢復後的 encSk */
    class Recovered(val encSk: ByteArray) : EncKeySource()

    object Keep : EncKeySource()
}
