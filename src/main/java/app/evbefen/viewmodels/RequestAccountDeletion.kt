/*
 * Posts an account-deletion request and turns the reply into the returned link or null.
 * RequestAccountDeletion runs the same call as a suspend lambda that takes a CoroutineScope.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.Logger
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** 請求帳號刪除；成功時回傳伺服器給出的刪除連結，失敗或缺少連結時回傳 null。 */
suspend fun requestAccountDeletion(): String? {
    Logger.info("[SettingsVM] 請求帳號刪除", "SettingsVM")
    // fold maps both branches of the result to String?, so a missing link and a failed request
    // both give null and can be told apart only in the log.
    return API.post(
        path = "user_deletion",
        params = emptyMap<String, Any?>()
    ).fold(
        onSuccess = { resp ->
            val link = resp["link"] as? String
            if (link != null) {
                Logger.info("[SettingsVM] 取得刪除連結", "SettingsVM")
                link
            } else {
                Logger.error("[SettingsVM] 回應中缺少 link 欄位", "SettingsVM")
                null
            }
        },
        onFailure = { e ->
            Logger.error("[SettingsVM] 請求帳號刪除失敗: $e", "SettingsVM")
            null
        }
    )
}

/** The request as the compiled caller runs it, a suspend block on a dispatcher ([DeleteAccountAction]). */
class RequestAccountDeletion(kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> String? {
    /**
     * Delegates straight to requestAccountDeletion, so both paths share the same logging and null
     * rules.
     */
    override suspend fun invoke(scope: CoroutineScope): String? = requestAccountDeletion()
}
