/*
 * Stores SecureKv string entries in SharedPreferences, where reads map to lookups and writes run
 * as synchronous, batched commits.
 */
package app.evbefen.services

import android.content.SharedPreferences

/**
 * 以 SharedPreferences 實作的 SecureKv。
 *
 * commit() 以單一 Editor 先套用刪除、再套用寫入，最後同步 commit。
 */
class EncryptedKv(private val prefs: SharedPreferences) : SecureKv {

    /**
     * Returns null when the key is absent.
     */
    override fun getString(key: String): String? = prefs.getString(key, null)

    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun commit(puts: Map<String, String>, removes: Collection<String>): Boolean {
        val editor = prefs.edit()
        removes.forEach { editor.remove(it) }
        puts.forEach { (k, v) -> editor.putString(k, v) }
        // The write blocks until it finishes, and false reports a failed write.
        return editor.commit()
    }

    /**
     * Removes every key in one synchronous commit.
     */
    override fun clearAll(): Boolean = prefs.edit().clear().commit()
}
