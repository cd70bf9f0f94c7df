/*
 * Loads the stored recovery metadata once per session, decodes it, and publishes it with a derived
 * status through two StateFlows. The status comes from the reminder expiry: OK before expiry,
 * GRACE_PERIOD for the three days after it, and ACCESS_LOCKED after that. A missing or empty
 * method list gives NOT_SETUP. generateNextReminder schedules the next expiry by walking an
 * interval table with a per-method counter. updateNextRecoveryReminder stores that result back
 * through AppState and refreshes both flows. clear() resets the session flags so the next
 * checkIfNeeded loads again.
 */
package app.evbefen.services

import app.evbefen.models.RecoveryMeta
import app.evbefen.models.RecoveryReminder
import app.evbefen.models.RecoveryStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import app.evbefen.screens.AppState

object RecoveryReminderMgr {
    private const val TAG = "RecoveryReminder"

    /** 3 天寬限期 (ms) */
    private const val GRACE_PERIOD_MS = 3L * 24 * 60 * 60 * 1000

    /** 本次 App session 是否已檢查過 */
    @Volatile private var _checked = false

    /** 本次 session 繼續使用後的寬限期提示是否已顯示 */
    @Volatile var alertShownThisSession = false
        private set

    /** combo 方案提醒間隔（天數陣列，最後值重複使用） */
    private val COMBO_REMINDER_DAYS = listOf(7, 14, 30, 30, 30, 60, 60, 60, 90, 90, 90, 180)
    /** 單一方案提醒間隔（天數陣列，最後值重複使用） */
    private val QR_TEXT_REMINDER_DAYS = listOf(30, 60, 90, 120, 180, 240, 300, 365)

    // ── StateFlow ──

    private val _status = MutableStateFlow(RecoveryStatus.OK)
    val status: StateFlow<RecoveryStatus> = _status.asStateFlow()
    /** 復原設定元資料 */
    private val _recoveryMeta = MutableStateFlow<RecoveryMeta?>(null)
    val recoveryMeta: StateFlow<RecoveryMeta?> = _recoveryMeta.asStateFlow()

    // ── 邏輯 ──

    private fun _checkStatus(meta: RecoveryMeta?): RecoveryStatus {
        // 沒有 recovery meta → 從未設定過復原方案
        if (meta == null) return RecoveryStatus.NOT_SETUP

        // 有 RecoveryMeta 但 methods 為空 → 視為未設定
        if (meta.methods.isEmpty()) {
            Logger.info("[RecoveryReminderMgr] methods 為空 → NOT_SETUP", TAG)
            return RecoveryStatus.NOT_SETUP
        }

        val reminder = meta.reminder
        if (reminder == null) {
            Logger.info("[RecoveryReminderMgr] methods=${meta.methods}，無 reminder → OK", TAG)
            // 沒有 reminder 時視為 OK（不顯示警告）
            return RecoveryStatus.OK
        }

        val now = System.currentTimeMillis()
        val expiry = reminder.expiry
        // Negative before expiry; used only in the log line below.
        val expiredByHours = (now - expiry).toDouble() / (60 * 60 * 1000)

        // Example with expiry T: at T+1 day, now < T+3 days gives GRACE_PERIOD; at exactly T+3
        // days the strict comparison fails, giving ACCESS_LOCKED.
        val status = when {
            // 未過期：永遠 OK
            now < expiry -> RecoveryStatus.OK
            // 已過期但在 3 天寬限期內：需要更新，但允許繼續使用
            else -> {
                val deadline = expiry + GRACE_PERIOD_MS
                if (now < deadline) RecoveryStatus.GRACE_PERIOD
                else RecoveryStatus.ACCESS_LOCKED
            }
        }
        Logger.info("[RecoveryReminderMgr] methods=${meta.methods}，expiry=${expiry}，expiredBy=${"%.1f".format(expiredByHours)}h → $status", TAG)
        return status
    }

    /**
     * 檢查 recovery 狀態並更新 [status]（每個 session 只執行一次）。
     * 從 AppState 載入 recovery meta 查看狀態。
     */
    fun checkIfNeeded() {
        if (_checked) return
        // Set before loading, so every later call in the session returns at once until clear() or
        // markAsSetup changes the flag.
        _checked = true

        val bytes = AppState.getRecoveryMeta()
        if (bytes != null) {
            val meta = RecoveryMeta.fromMsgPack(bytes)
            _recoveryMeta.value = meta
            _status.value = _checkStatus(meta)
        } else {
            _status.value = RecoveryStatus.NOT_SETUP
        }

        Logger.info("[RecoveryReminderMgr] 狀態: ${_status.value}", TAG)
    }

    /** 清除 session 狀態 */
    fun clear() {
        _checked = false
        alertShownThisSession = false
        // Resets to OK, not NOT_SETUP, so the status reads OK until checkIfNeeded runs again.
        _status.value = RecoveryStatus.OK
        _recoveryMeta.value = null
    }

    /**
     * 根據方法優先度和提醒計數產生下一次提醒。
     */
    fun generateNextReminder(
        methods: List<String>,
        currentReminder: RecoveryReminder?,
    ): RecoveryReminder? {
        if (methods.isEmpty()) return null

        // 選出最高優先度的方法
        val bestMethodName = when {
            methods.contains("combo") -> "combo"
            methods.contains("qrcode") -> "qrcode"
            methods.contains("text") -> "text"
            else -> methods.last()
        }

        // 選擇間隔表
        val intervalArray = if (bestMethodName == "combo") COMBO_REMINDER_DAYS else QR_TEXT_REMINDER_DAYS

        // 計算下一個計數器（到 Int.MAX_VALUE 為止）和到期時間
        val currentCounter = if (currentReminder?.method == bestMethodName && (currentReminder.remindedCounter >= 0))
            currentReminder.remindedCounter else -1
        // Stops at Int.MAX_VALUE instead of overflowing to a negative index.
        val safeCounter = if (currentCounter == Int.MAX_VALUE) Int.MAX_VALUE else currentCounter + 1
        val days = intervalArray.getOrElse(safeCounter) {
            intervalArray.last()
        }
        val remindedExpiry = System.currentTimeMillis() + days.toLong() * 24 * 60 * 60 * 1000

        return RecoveryReminder(
            expiry = remindedExpiry,
            remindedCounter = safeCounter,
            method = bestMethodName,
        )
    }

    /** 標記警告已顯示（本次 session 不再重複顯示） */
    fun markAlertShown() {
        alertShownThisSession = true
    }

    /** 檢查是否有任何復原方案 */
    fun hasAnyRecovery(): Boolean {
        val meta = _recoveryMeta.value ?: return false
        return meta.methods.isNotEmpty()
    }

    /** 檢查是否有雲端方案 */
    fun hasCloudRecovery(): Boolean {
        val meta = _recoveryMeta.value ?: return false
        return meta.hasComboData
    }

    fun isRecoveryReminderOkIsh(): Boolean {
        // False for GRACE_PERIOD and ACCESS_LOCKED; a missing setup still counts as fine here.
        return status.value == RecoveryStatus.OK || status.value == RecoveryStatus.NOT_SETUP
    }

    fun markAsSetup() {
        _status.value = RecoveryStatus.OK
        // Marking the session as checked keeps checkIfNeeded from replacing OK with the loaded
        // state; the cached meta is left as is.
        _checked = true
    }

    /**
     * 更新 reminder 到下一次提醒。
     * 從 AppState 讀取 recovery meta，計算下一次提醒後重新存回。
     */
    fun updateNextRecoveryReminder() {
        val bytes = AppState.getRecoveryMeta()
        // Reads fresh bytes from AppState rather than the cached flow value.
        val meta = if (bytes != null) RecoveryMeta.fromMsgPack(bytes) else null
        if (meta == null) return

        val reminder = generateNextReminder(meta.methods, meta.reminder)
        if (reminder != null) {
            val updated = meta.copy(reminder = reminder)
            val encoded = updated.toMsgPack()
            // If encoding yields null, nothing is stored and both flows keep their old values.
            if (encoded != null) {
                AppState.setRecoveryMeta(encoded)
                _recoveryMeta.value = updated
                // The new expiry lies at least 7 days ahead, so the recomputed status is OK.
                _status.value = _checkStatus(updated)
                Logger.info("[RecoveryReminderMgr] 已更新 reminder: counter=${reminder.remindedCounter}", TAG)
            }
        }
    }
}
