/*
 * Opens the ticket detail screen for a pending open request, but only while the reply notification
 * still refers to that request. It looks for a case-insensitive uuid match in the fetched ticket
 * list and otherwise shows a failure banner.
 */
package app.evbefen.navigation

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.evbefen.services.TixAPI
import app.evbefen.services.TixOpenRequest
import app.evbefen.services.TixReplyNotification
import app.evbefen.passwordgen.BannerManager
import url.StringResources
import app.evbefen.ui6.AppContextHolder

/**
 * Helper: 確認通知仍指向同一請求後，票據存在則開啟詳情頁，否則顯示錯誤。
 */
suspend fun loadTicketDetail(navigator: NavController, pendingRequest: MutableState<TixOpenRequest?>) {
    val req = pendingRequest.value ?: return

    // 取得票據清單，失敗時為 null
    val list = TixAPI.list().getOrNull()

    // A missing or different pending notification leaves the notification untouched and shows
    // nothing.
    val r = TixReplyNotification.pending.value
    if (r?.id != req.id) {
        // 等待中的通知不是此請求，不處理
        return
    }
    // Cleared as soon as the ids match, before the outcome of the lookup is known.
    TixReplyNotification.clear()

    // 有 uuid 相符的票據 → 開啟
    if (!list.isNullOrEmpty()) {
        val exists = list.any { it.uuid.equals(req.uuid, ignoreCase = true) }
        if (exists) {
            navigator.navigate("tix_detail/${Uri.encode(req.uuid)}")
            return
        }
    }

    // 無此票據或載入失敗 → 回報錯誤
    val context = AppContextHolder.context
    // Reached alike for a failed fetch, an empty list, or a list with no matching uuid.
    BannerManager.showDanger(
        if (context != null) StringResources.localize(context, "Failed to load ticket details")
        else "Failed to load ticket details"
    )
}

/** The main shell's entry to [loadTicketDetail] for the pending reply notification's request. */
object TicketDetailLoader {
    suspend fun load(navigator: NavController, request: TixOpenRequest?) =
        loadTicketDetail(navigator, androidx.compose.runtime.mutableStateOf(request))
}
