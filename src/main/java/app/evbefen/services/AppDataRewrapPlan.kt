/*
 * Three-way outcome of rewrap planning; only Rewrites carries data, as a String-keyed map whose
 * values may be null.
 */
package app.evbefen.services

/**
 * 重包裹編排的結果：
 * - [Rewrites]：要覆寫的封信對照。
 * - [NoRowOpens]：沒有任何列能開啟。
 * - [KeysUnavailable]：金鑰不可用。
 */
sealed class AppDataRewrapPlan {
    class Rewrites(val envelopes: Map<String, ByteArray?>) : AppDataRewrapPlan()
    object NoRowOpens : AppDataRewrapPlan()
    object KeysUnavailable : AppDataRewrapPlan()
}
