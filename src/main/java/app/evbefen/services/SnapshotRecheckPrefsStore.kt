/*
 * Stores full-snapshot recheck markers as SharedPreferences strings under caller-given keys, and
 * returns the commit() result so callers know whether a marker was saved or cleared.
 */
package app.evbefen.services

import android.content.SharedPreferences

/**
 * `FullSnapshotRecheck.Store` 的 SharedPreferences 實作。
 * 寫入與刪除都檢查 `commit()` 結果:失敗時 log error 並回傳 false。
 */
internal class SnapshotRecheckPrefsStore(private val prefs: SharedPreferences?) : FullSnapshotRecheck.Store {

    override fun read(key: String): String? = prefs?.getString(key, null)

    override fun write(key: String, value: String): Boolean {
        // A null prefs counts as a failed write, so the marker is reported as not stored.
        val ok = prefs != null &&
            prefs.edit()?.putString(key, value)?.commit() == true
        if (!ok) Logger.error("[SnapshotRecheckPrefsStore] 寫入完整快照複查標記失敗", TAG)
        return ok
    }

    override fun remove(key: String): Boolean {
        // A null prefs counts as a successful removal.
        val ok = prefs == null || prefs.edit().remove(key).commit()
        if (!ok) Logger.error("[SnapshotRecheckPrefsStore] 清除完整快照複查標記失敗", TAG)
        return ok
    }

    private companion object {
        const val TAG = "SnapshotRecheckPrefsStore"
    }
}
