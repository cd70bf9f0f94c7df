/*
 * Downloads and installs an update through UpdateMgr and calls onInstalled on success. On failure
 * it clears the updating flag and shows a danger banner, falling back to English text when no app
 * context is held.
 */
package app.evbefen.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import url.StringResources
import app.evbefen.passwordgen.BannerManager
import app.evbefen.services.UpdateInfo
import app.evbefen.services.UpdateMgr
import app.evbefen.ui6.AppContextHolder

suspend fun UpdateInstaller(
    context: Context,
    info: UpdateInfo,
    onInstalled: () -> Unit,
    updating: MutableState<Boolean>,
) {
    val hasDownloadAndInstall = UpdateMgr.downloadAndInstall(context, info)
    if (hasDownloadAndInstall) {
        onInstalled()
    } else {
        // Only the failure branch resets updating; on success, that is left to onInstalled.
        updating.value = false
        BannerManager.showDanger(
            AppContextHolder.appContext?.let { StringResources.localize(
                it,
                "Update could not be verified"
            ) } ?: "Update could not be verified")
    }
}
