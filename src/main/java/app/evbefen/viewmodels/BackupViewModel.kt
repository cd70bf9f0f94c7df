/*
 * Exposes backup state to the UI as read-only views of three mutable flows. refreshBackupStatus
 * reads the stored recovery metadata and the auto-backup setting and rewrites all three.
 */
package app.evbefen.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.evbefen.models.RecoveryMeta
import app.evbefen.screens.AppState
import app.evbefen.services.BkupMgr
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class BackupViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Lives in the companion, so every instance shares this one flow, which starts at null.
         */
        val nullState = MutableStateFlow<Boolean?>(null)
        val nullStateFlow = nullState.asStateFlow()
    }

    val bkupCount = MutableStateFlow(0)
    val bkupCountFlow = bkupCount.asStateFlow()
    val bkupStatus = MutableStateFlow(0)
    val bkupStatusFlow = bkupStatus.asStateFlow()
    val autoBkup = MutableStateFlow(false)
    val autoBkupFlow = autoBkup.asStateFlow()

    fun refreshBackupStatus() {
        val metaData = AppState.getRecoveryMeta()
        val meta = metaData?.let { RecoveryMeta.fromMsgPack(it) }
        // With no stored metadata, methods is empty.
        val methods = meta?.methods ?: emptyList()
        // Count is 1 when there are no methods and 0 otherwise, so ["combo"] gives 0.
        val count = if (methods.isEmpty()) 1 else 0
        bkupCount.value = count
        val enabled = BkupMgr.isAutoBkupEnabled()
        // With auto-backup off, status is 1 and autoBkup is false whatever the methods are.
        if (!enabled) {
            bkupStatus.value = 1
            autoBkup.value = false
        } else {
            // Recovery methods exist but none of them is "combo"
            val needsFirst = methods.isNotEmpty() && !methods.contains("combo")
            bkupStatus.value = if (needsFirst) 1 else 0
            // autoBkup follows needsFirst, so it clears once combo exists.
            autoBkup.value = needsFirst
        }
    }
}
