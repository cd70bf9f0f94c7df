package app.evbefen.ui3

import app.evbefen.services.UpdateInfo
import app.evbefen.services.UpdateMgr
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Checks for updates, stores the result and marks the check as done.
 */
class CheckUpdateAction(
    private val updateInfo: MutableState<UpdateInfo?>,
    private val updateChecked: MutableState<Boolean>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The result is stored before the flag is set, so updateChecked never reads true ahead of
        // it. If the check throws, the flag stays false.
        updateInfo.value = UpdateMgr.checkUpdate(true)
        updateChecked.value = true
    }
}
