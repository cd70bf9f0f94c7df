/*
 * Builds SecureStoreRecoveryActions from a process restarter and a store wiper, and forwards retry
 * and reset to the instance that MainActivity holds.
 */
package app.evbefen.screens

import app.evbefen.MainActivity
import app.evbefen.services.AndroidProcessRestarter
import app.evbefen.services.AndroidSecureStoreWiper
import app.evbefen.services.SecureStoreRecoveryActions

/**
 * SecureStoreRecoveryActions 的建立與操作。
 */
internal object RecoveryActionProvider {

    /** 重試安全儲存。 */
    fun retry(activity: MainActivity) {
        // Calls the recoveryActions instance held by the activity rather than building a new one.
        activity.recoveryActions.retry()
    }

    /** 重設安全儲存。 */
    fun reset(activity: MainActivity) = activity.recoveryActions.reset()

    /** 建立 SecureStoreRecoveryActions。 */
    fun build(activity: MainActivity): SecureStoreRecoveryActions =
        SecureStoreRecoveryActions(
            restarter = AndroidProcessRestarter(activity),
            wiper = AndroidSecureStoreWiper(activity.applicationContext),
        )
}
