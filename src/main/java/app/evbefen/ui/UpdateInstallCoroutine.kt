/*
 * Runs the download-and-install step for one UpdateInfo inside a coroutine scope. A true result
 * from UpdateMgr.downloadAndInstall calls the dismiss callback; false sets the shared status state
 * back to false and shows a toast that the update could not be verified.
 */
package app.evbefen.ui
import u0.*

import android.content.Context
import app.evbefen.services.UpdateInfo
import app.evbefen.services.UpdateMgr
import screens.AppContextHolder
import feedback.ToastNotifier
import i18n.StringResolver
import kotlinx.coroutines.CoroutineScope

/**
 * 下載並安裝更新的 Coroutine；成功時呼叫回呼，失敗時重設狀態並提示無法驗證。
 */
class UpdateInstallCoroutine(
    /** Context 引數 */
    val ___ctx: Context,
    /** 資訊 引數 */
    val ___info: UpdateInfo,
    /** 安裝成功後的事件回呼 */
    val ___onDismiss: () -> Unit,
    /** 狀態 */
    val ___status: u0.W_2<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The download and install are suspended on inside this call, so the callback or the reset
        // happens only after UpdateMgr reports its result.
        if (UpdateMgr.downloadAndInstall(___ctx, ___info)) {
            ___onDismiss()
        } else {
            @Suppress("UNCHECKED_CAST")
            val status = ___status as u0.W_2<Boolean>
            // Resetting the shared state to false lets the caller's UI leave its in-progress state
            // after a failure.
            status.value = false
            // Without an application context the English message is shown unresolved.
            val appContext = AppContextHolder.appContext
            ToastNotifier.show(
                if (appContext != null) StringResolver.resolve(appContext, "Update could not be verified")
                else "Update could not be verified"
            )
        }
    }
}
