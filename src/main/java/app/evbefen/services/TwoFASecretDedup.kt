/*
 * Normalizes 2FA secrets and filters out detected items whose secret is already stored or appears
 * earlier in the list.
 */
package app.evbefen.services

import java.util.ArrayList
import java.util.HashSet

/**
 * 2FA 偵測自動待辦 secret 去重。
 *
 * 比較前一律正規化（去空白與 =、uppercase）。
 */
object TwoFASecretDedup {

    /**
     * 省略已存在/重複 secret，回傳應待辦集合。已存集合由呼叫端載入並正規化。
     */
    fun <T> fresh(items: List<T>, existing: Set<String>, secretOf: (T) -> String): List<T> {
        val seen = HashSet<String>()
        val result = ArrayList<T>(items.size)
        for (item in items) {
            val normalized = normalize(secretOf(item))
            // Empty secrets bypass both checks, so all of them are kept.
            if (normalized.isEmpty()) { result.add(item); continue } // 空 secret 照舊待辦
            // seen.add runs only when the secret is not stored; e.g. secrets "ab c", "ABC", "xyz"
            // with existing {"XYZ"} keep only the first.
            if (normalized !in existing && seen.add(normalized)) result.add(item)
        }
        return result
    }

    fun normalize(secret: String): String {
        val sb = StringBuilder()
        for (c in secret) {
            // Only ASCII spaces and '=' padding are dropped; tabs stay.
            if (c == ' ' || c == '=') continue
            sb.append(c)
        }
        return sb.toString().uppercase()
    }

    fun normalizeAll(secrets: Collection<String>): Set<String> {
        val out = HashSet<String>(secrets.size)
        for (s in secrets) out.add(normalize(s))
        return out
    }
}
