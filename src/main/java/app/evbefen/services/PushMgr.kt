package app.evbefen.services

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.evbefen.screens.AppState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Push messages (FCM): keeps the device's push token, hands it to the ticket service (the only
 * push registration the app has, see [TixAPI.refreshPushRegistration]) and turns a data push
 * into a pull of the decryption queue ([DecReqPushJob]).
 */
object PushMgr {
    private const val TAG = "PushMgr"
    private const val ACTION_DEC_REQ = "safe_check_dec_req"

    private val _pushToken = MutableStateFlow<String?>(null)
    /** The account and token last registered, so one login registers once. */
    @Volatile private var registered: Pair<TixAccount, String>? = null
    val pushToken: StateFlow<String?> = _pushToken.asStateFlow()

    /** A new or rotated token from the messaging service. */
    fun regDeviceToken(token: String) {
        if (token.isEmpty() || token == _pushToken.value) return
        _pushToken.value = token
        syncTokenAfterLogin()
    }

    /** Binds the known token to the signed-in account's tickets. */
    fun syncTokenAfterLogin() {
        val token = _pushToken.value?.takeIf { it.isNotEmpty() } ?: return
        val account = TixAccount.current() ?: return
        if (registered == account to token) return
        AppState.appScope.launch {
            TixAPI.refreshPushRegistration(account)
                .onSuccess { registered = account to token }
                .onFailure { Logger.warning("[PushMgr] 推播註冊更新失敗: ${it.message}", TAG) }
        }
    }

    /** A data push: a decryption-queue push starts the background pull; high priority may run expedited. */
    fun receiveData(context: Context, data: Map<String, String>, isHigh: Boolean) {
        when (data["action"]) {
            ACTION_DEC_REQ -> DecReqPushJob.schedule(context, allowCoalescing = isHigh)
            else -> Logger.info("[PushMgr] 略過推播 action=${data["action"]}", TAG)
        }
    }

    /** After the notification permission was asked: with notifications allowed, the token is (re)registered. */
    fun checkPermStatus(context: Context) {
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        Logger.info("[PushMgr] 通知權限: $enabled", TAG)
        if (enabled) syncTokenAfterLogin()
    }

    fun clearUserData() {
        // The token belongs to the device and stays; the registration belongs to the account.
        registered = null
    }
}
