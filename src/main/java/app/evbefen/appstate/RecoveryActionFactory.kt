/*
 * MainActivity extensions for secure-store failures: createRecoveryActions pairs a process
 * restarter bound to the activity with a wiper built from the application context, while retry and
 * wipe delegate to the activity's secureStoreRecoveryActions.
 */
package app.evbefen.appstate

import android.content.Context
import app.evbefen.MainActivity
import app.evbefen.services.AndroidProcessRestarter
import app.evbefen.services.AndroidSecureStoreWiper
import app.evbefen.services.SecureStoreRecoveryActions

/** 重新嘗試安全儲存。 */
internal fun MainActivity.retrySecureStore() {
    secureStoreRecoveryActions.retry()
}

/** 重設損毀的安全儲存。 */
internal fun MainActivity.wipeSecureStore() = secureStoreRecoveryActions.reset()

/**
 * 建立安全儲存故障的復原動作組（行程重啟與安全儲存抹除）。
 */
internal fun MainActivity.createRecoveryActions(): SecureStoreRecoveryActions {
    val restarter = AndroidProcessRestarter(this)
    val context: Context = applicationContext
    val wiper = AndroidSecureStoreWiper(context)
    return SecureStoreRecoveryActions(restarter, wiper)
}
