package app.evbefen.services

import android.content.SharedPreferences

/**
 * KnownApSenders.Store 的實作：以 SharedPreferences 保存 AP 公鑰歷史。
 *
 * [prefs] 為 null 時 → read 回 null / write,remove 不作用。
 */
class ApHistoryPrefsStore(
    private val prefs: SharedPreferences?,
) : KnownApSenders.Store {

    private companion object {
        const val TAG = "ApHistoryPrefsStore"
    }

    override fun read(key: String): String? = prefs?.getString(key, null)

    override fun write(key: String, value: String) {
        // 以 commit 同步落盤；回 false 時記錄錯誤。
        if (prefs?.edit()?.putString(key, value)?.commit() == false) {
            Logger.error("[ApHistoryPrefsStore] 寫入 AP 公鑰歷史失敗", TAG)
        }
    }

    override fun remove(key: String) {
        if (prefs?.edit()?.remove(key)?.commit() == false) {
            Logger.error("[ApHistoryPrefsStore] 清除 AP 公鑰歷史失敗", TAG)
        }
    }
}
