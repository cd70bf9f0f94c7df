/*
 * Loads the alias list with one API post and writes it into the view model's loading flag and
 * aliases, ignoring any response that a later call has superseded.
 */
package app.evbefen.viewmodels

import app.evbefen.models.AliasList
import app.evbefen.passwordgen.BannerManager
import app.evbefen.services.API
import app.evbefen.services.Logger
import app.evbefen.ui6.AppContextHolder
import url.StringResources

/**
 * 抓別名清單的一段工作,抽出來給 loadAliases 排進 viewModelScope。
 *
 * 編號加一是先求值再發請求的同步段,
 *   落盤只在編號仍是最新時進行(後開的查詢不能被先開的舊回應蓋掉)。
 */
internal class AliasLoadJob(
    private val viewModel: AccountViewModel,
){
    suspend operator fun invoke(){
        val c = viewModel
        // The counter is incremented before the suspending post. If a second call starts while
        // this one waits (ids 1 then 2), the first response sees the counter at 2 and is dropped
        // without touching state.
        val nowRequestId: Long = ++c.requestCounter
        c.aliasesLoading.value = true
        val result = API.post("user_get_aliases", emptyMap(), silentErr = true)
        if (nowRequestId == c.requestCounter) {
            c.aliasesLoading.value = false
            // 解析失敗退成空清單,但要記錄:取不到錯誤碼時記 malformed。
            val parsed = result.getOrNull()?.let { AliasList.parse(it) }
            val list = parsed ?: AliasList.empty
            c.aliases.value = list
            if (parsed == null) {
                // Uses "malformed" when the request succeeded but parsing still returned null.
                val cause = result.exceptionOrNull()?.let { ErrorCodes.errorCodeOf(it) } ?: "malformed"
                Logger.error("[ProfileVM] 載入別名失敗 cause=$cause", tag = "ProfileVM")
                val context = AppContextHolder.context
                BannerManager.showDanger(
                    if (context != null) StringResources.localized(context, "Failed to load aliases")
                    else "Failed to load aliases"
                )
            }
        }
    }
}
