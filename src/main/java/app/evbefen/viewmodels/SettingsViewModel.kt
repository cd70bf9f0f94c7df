/*
 * Derives backup-status flags for the settings screen from stored recovery metadata and the
 * auto-backup setting, and recomputes them only when refreshBackupStatus runs. Each flag sits in a
 * private MutableStateFlow and is exposed read-only. The companion holds flows shared by every
 * instance.
 */
package app.evbefen.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.evbefen.screens.AppState
import app.evbefen.models.RecoveryMeta
import app.evbefen.services.BkupMgr
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 設定頁 ViewModel。備份狀態以 StateFlow 供介面觀察。
 */
class SettingsViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Companion flows belong to the class rather than to one ViewModel, so their values outlive
     * each instance.
     */
    companion object {
        // 所有實例共用的狀態，初始為 null
        val _sharedState = MutableStateFlow<Any?>(null)
        val sharedFlow: StateFlow<Any?> = _sharedState.asStateFlow()

        /** Dark-mode choice: true/false, or null to follow the system. Saved as "dark_mode" in "settings_prefs". */
        val darkMode = MutableStateFlow<Boolean?>(null)
    }

    // ===== 備份狀態 =====

    private val _noRecoveryMethodsState = MutableStateFlow(0)
    /**
     * This is 1 when no recovery method is recorded, else 0.
     */
    val noRecoveryMethodsFlow: StateFlow<Int> = _noRecoveryMethodsState.asStateFlow()

    private val _backupIssueState = MutableStateFlow(0)
    val backupIssueFlow: StateFlow<Int> = _backupIssueState.asStateFlow()

    private val _comboRequiredState = MutableStateFlow(false)
    val comboRequiredFlow: StateFlow<Boolean> = _comboRequiredState.asStateFlow()

    fun refreshBackupStatus() {
        // Missing metadata yields null, which becomes an empty method list below.
        val meta = AppState.loadRecoveryMeta()?.let {
            RecoveryMeta.fromMsgPack(it)
        }
        val methods = meta?.methods ?: emptyList()
        _noRecoveryMethodsState.value = if (methods.isEmpty()) 1 else 0

        // With auto-backup off, the issue flag is 1 and combo is false. With it on and methods
        // ["password"], the result is 1 and true. With it on and ["combo","password"], the result
        // is 0 and false.
        val autoBkupActive = BkupMgr.isAutoBkupEnabled()
        if (!autoBkupActive) {
            _backupIssueState.value = 1
            _comboRequiredState.value = false
        } else if (methods.isNotEmpty() && !methods.contains("combo")) {
            _backupIssueState.value = 1
            _comboRequiredState.value = true
        } else {
            // This is also reached with auto-backup on and no methods. comboRequired is
            // cleared.
            _backupIssueState.value = 0
            _comboRequiredState.value = false
        }
    }

}
