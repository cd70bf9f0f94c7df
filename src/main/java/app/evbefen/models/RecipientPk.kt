/*
 * Holds one recipient's encryption and signing public keys, built from an API response map. Two
 * instances are equal and hash alike whenever their safeId strings match, so sets and map keys
 * merge recipients by id.
 */
package app.evbefen.models

/**
 * 收件人公鑰資料。
 *
 * equals/hashCode：基於 safeId，不逐位元比較公鑰內容。
 */
data class RecipientPk(
    val safeId: String,
    val nick: String,
    val encPk: ByteArray,
    val signPk: ByteArray
) {
    companion object {
        /**
         * 由 API 回傳結構建立 RecipientPk。
         * 欄位缺少任一必要項目時回傳 null（不 throw），呼叫端決定如何處理。
         */
        fun fromAPIResp(resp: Map<String, Any?>): RecipientPk? {
            // A value of the wrong type counts as missing, because as? yields null; only nick
            // falls back to an empty string instead of aborting.
            return RecipientPk(
                safeId = resp["safe_id"] as? String ?: return null,
                nick = resp["nick"] as? String ?: "",
                encPk = resp["enc_pk"] as? ByteArray ?: return null,
                signPk = resp["sign_pk"] as? ByteArray ?: return null
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecipientPk) return false
        return safeId == other.safeId
    }

    override fun hashCode(): Int = safeId.hashCode()
}
