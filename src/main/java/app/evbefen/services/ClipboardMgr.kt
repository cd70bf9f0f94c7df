/*
 * Copies text to the system clipboard with a random owner marker and a sensitive flag, then clears
 * it after LIFETIME_MS if the clip is still this app's content. copy stores the owner, deadline
 * and clip timestamp in shared preferences and posts the expiry runnable. expireIfDue reads that
 * lease, re-arms the timer if the deadline has not yet passed, and otherwise asks ClipboardLease
 * whether the current clip still matches before clearing it. Both methods require the main thread.
 */
package app.evbefen.services

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import app.evbefen.util.getApp
import java.util.UUID

/**
 * 剪貼簿過期的具體實現
 */
object ClipboardMgr {

    /** KEY：僅記錄本工具寫入的剪貼，用於清空時驗證所有權。 */
    private const val OWNER_KEY = "app.evbefen.clipboard.owner"
    // 租約狀態存於 prefs，行程重啟後仍可清除。

    private val prefs get() = getApp().getSharedPreferences("clipboard-expiry", Context.MODE_PRIVATE)

    /**
     * 複製並設定 2 分鐘後清空。
     * 僅在清空時點仍為本工具內容時才清空。
     */
    fun copy(valText: String) {
        check(Looper.myLooper() == Looper.getMainLooper())
        // Cancelling any pending expiry first means only the newest copy's lease drives the timer.
        handler.removeCallbacks(expiry)
        val owner = UUID.randomUUID().toString()
        val deadline = System.currentTimeMillis() + LIFETIME_MS
        val clip = ClipData.newPlainText("EvbeFen", valText)
        // 標記所有者並加上敏感旗標。
        clip.description.extras = PersistableBundle().apply {
            putString(OWNER_KEY, owner)
            putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
        }
        board.setPrimaryClip(clip)
        // Owned-element confirmation:
        //  - API 26+: read live primary clip timestamp.
        //  - Below API 26: no timestamp; a fixed 1 is stored so only the owner marker is compared.
        val stamp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            board.primaryClipDescription?.timestamp ?: 0L
        } else 1L
        prefs.edit()
            .putString("owner", owner)
            .putLong("deadline", deadline)
            .putLong("stamp", stamp)
            .apply()
        handler.postDelayed(expiry, LIFETIME_MS)
    }

    /** 僅在主執行緒呼叫；逾時且仍為本工具寫入時清空。 */
    fun expireIfDue() {
        check(Looper.myLooper() == Looper.getMainLooper())
        val owner = prefs.getString("owner", null) ?: return
        val deadline = prefs.getLong("deadline", 0L)
        val now = System.currentTimeMillis()
        if (now < deadline) {
            // Not yet expired (e.g., app restarted): re-arm for the remaining window.
            handler.removeCallbacks(expiry)
            // minOf caps the delay at LIFETIME_MS, so a deadline that lies far ahead after a clock
            // change still gets checked again within two minutes.
            handler.postDelayed(expiry, minOf(deadline - now, LIFETIME_MS))
            return
        }
        // 讀不到剪貼簿描述時保留租約狀態，留待下次處理。
        val current = board.primaryClipDescription
        if (current != null) {
            // (1) 所有者標記與時間戳相符，仍是本工具內容才清空 (2) 被人取代了（非此工具寫入，跳過不動）
            val stamp = prefs.getLong("stamp", 0L)
            val markerMatch = ClipboardLease.ownsExpired(
                owner,
                stamp,
                deadline,
                current.extras?.getString(OWNER_KEY),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) current.timestamp else 1L,
                now
            )
            if (markerMatch) {
                // clearPrimaryClip needs API 28, so older versions overwrite the clip with an
                // empty plain-text one instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) board.clearPrimaryClip()
                else board.setPrimaryClip(ClipData.newPlainText("", ""))
            }
            // The lease is dropped whether or not a clear happened, since a clip replaced by
            // someone else needs no further action.
            prefs.edit().clear().apply()
            handler.removeCallbacks(expiry)
        }
    }

    private val board: ClipboardManager
        get() = getApp().getSystemService(ClipboardManager::class.java)!!

    private val handler = Handler(Looper.getMainLooper())
    private val expiry = Runnable { expireIfDue() }

    /** 複製值的存活時間（毫秒）。 */
    const val LIFETIME_MS = 120_000L
}
