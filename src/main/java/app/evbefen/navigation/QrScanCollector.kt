/*
 * Handles each pending code from the merged scan and deep-link sources. It clears both sources,
 * classifies the code with QRCodeHandler, and routes app sign-in and delegated sign-in results to
 * their screens. Two-factor and recovery results are ignored. For unrecognised content it either
 * copies the content and shows a success banner or shows an unsupported-link banner.
 */
package app.evbefen.navigation

import android.net.Uri
import androidx.navigation.NavController
import app.evbefen.services.ClipboardMgr
import app.evbefen.services.DelegatedSSOReqStore
import app.evbefen.services.Logger
import app.evbefen.services.QRCodeHandler
import banner.BannerLevel
import app.evbefen.passwordgen.BannerManager
import url.StringResources
import kotlinx.coroutines.flow.FlowCollector
import app.evbefen.screens.AppState
import app.evbefen.ui6.AppContextHolder

/** 分支順序: appauth → delegated → twofa → recovery → unknown(→ 複製或不支援) */
class QrScanCollector(val navigator: NavController) : FlowCollector<IncomingCode?> {

    override suspend fun emit(value: IncomingCode?) {
        // Null means neither source holds a code, which is also what comes back after the clearing
        // below.
        if (value == null) {
            return
        }
        // Both sources are cleared before handling, so the code is consumed once, and any code
        // waiting in the other source is dropped as well.
        AppState.pendingScanCode.value = null
        AppState.pendingLinkCode.value = null
        val code = value.value
        Logger.info("[QR] \u7d71\u4e00\u8655\u7406: " + QRCodeHandler.safeLogSummary(code), "MainScreen")
        when (val result = QRCodeHandler.handle(code)) {
            is QRCodeHandler.Result.AppAuth -> {
                val tmpId = result.tmpId
                val returnUri = if (value.allowsReturnUri) result.returnUri else null
                val base = "sso_auth/" + Uri.encode(tmpId)
                val route = returnUri?.let { base + "?returnUri=" + Uri.encode(it) } ?: base
                navigator.navigate(route)
            }
            is QRCodeHandler.Result.DelegatedAuth -> {
                // The request object stays in the store, and the route carries only the token that
                // the store returns.
                val requestToken = DelegatedSSOReqStore.put(result.request)
                navigator.navigate("sso_auth_delegated/" + Uri.encode(requestToken))
            }
            is QRCodeHandler.Result.TwoFA, is QRCodeHandler.Result.Recovery -> Unit
            is QRCodeHandler.Result.Unknown -> {
                val context = AppContextHolder.context
                // Whether unknown content is copied depends only on fromDeepLink.
                if (QRCodeHandler.shouldCopyUnknown(value.fromDeepLink)) {
                    ClipboardMgr.copy(result.content)
                    BannerManager.show(
                        if (context != null) StringResources.localize(context, "QR code content copied")
                        else "QR code content copied",
                        BannerLevel.SUCCESS
                    )
                } else {
                    BannerManager.showDanger(
                        if (context != null) StringResources.localize(context, "Unsupported link")
                        else "Unsupported link"
                    )
                }
            }
            else -> Unit
        }
    }
}
