package app.evbefen.services

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.mutableStateOf
import app.evbefen.ui3.UpdateInstaller
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Google Play's in-app update (com.google.android.play:app-update) as the update screen uses it:
 * Play's answer for this install, the update it starts, and whether that update is downloaded.
 */
internal object PlayUpdates {
    private const val TAG = "PlayUpdates"
    private const val REQUEST_CODE = 7301

    /** Play's answer of the last check; null before one, or when Play could not be asked. */
    @Volatile
    var appUpdateInfo: AppUpdateInfo? = null

    private val _ready = MutableStateFlow(false)
    /** A flexible update started here has been downloaded and waits to be installed. */
    val ready: StateFlow<Boolean> = _ready.asStateFlow()

    private val listener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) _ready.value = true
    }

    private var appUpdateManager: AppUpdateManager? = null

    @Synchronized
    private fun manager(context: Context): AppUpdateManager =
        appUpdateManager ?: AppUpdateManagerFactory.create(context.applicationContext).also { appUpdateManager = it }

    /** Asks Play for this install's update state; null when Play cannot answer (no Play Store). */
    suspend fun refresh(context: Context): AppUpdateInfo? {
        val info = suspendCancellableCoroutine<AppUpdateInfo?> { cont ->
            try {
                manager(context).appUpdateInfo
                    .addOnSuccessListener { cont.resume(it) }
                    .addOnFailureListener { e ->
                        Logger.warning("[PlayUpdates] 無法取得 Play 更新資訊：$e", TAG)
                        cont.resume(null)
                    }
            } catch (e: Exception) {
                Logger.warning("[PlayUpdates] 無法取得 Play 更新資訊：$e", TAG)
                cont.resume(null)
            }
        }
        appUpdateInfo = info
        return info
    }

    /** Starts Play's flexible update when Play offers one; false when none is offered or it can't start. */
    suspend fun start(context: Context): Boolean {
        val activity = context.findActivity() ?: return false
        val info = refresh(context) ?: return false
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return false
        return try {
            val manager = manager(context)
            manager.unregisterListener(listener)
            manager.registerListener(listener)
            manager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), REQUEST_CODE)
        } catch (e: Exception) {
            Logger.error("[PlayUpdates] 無法啟動 Play 更新：$e", TAG)
            false
        }
    }

    private tailrec fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}

/** True once a Play update started from the update screen is downloaded. */
val UpdateMgr.isPlayUpdateReady: StateFlow<Boolean> get() = PlayUpdates.ready

/**
 * Starts the offered update: the app's own release (ver_android.json) through the first commit's
 * installer step (download, SHA-256 and identity checks, [UpdateInstaller]); else Play's in-app
 * update for this install (see [PlayUpdates.start]).
 */
suspend fun UpdateMgr.startPlayUpdate(context: Context): Boolean {
    val info = updateInfo.value?.takeIf { it.hasUpdate } ?: return PlayUpdates.start(context)
    var installed = false
    UpdateInstaller(context, info, { installed = true }, mutableStateOf(true))
    return installed
}

/** Play's update state as the update screen reads it ([UpdateAvailability]: 2 available, 3 in progress). */
class PlayUpdateDetails(val updateAvailability: Int)

/** The update's state: a newer release of the app's own descriptor is available; else Play's answer of the last check, null when Play has not answered. */
val UpdateInfo.details: PlayUpdateDetails?
    get() = if (hasUpdate) PlayUpdateDetails(UpdateAvailability.UPDATE_AVAILABLE)
        else PlayUpdates.appUpdateInfo?.let { PlayUpdateDetails(it.updateAvailability()) }

/** Asks Play for its update state, so the update screen can offer Play's update. */
suspend fun UpdateMgr.refreshPlayUpdate(context: Context) {
    PlayUpdates.refresh(context)
}
