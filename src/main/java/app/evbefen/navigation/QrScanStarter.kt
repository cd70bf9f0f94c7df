/*
 * Merges the pending scan and link codes, preferring the scan code when both are set, and hands
 * each result to QrScanCollector.
 */
package app.evbefen.navigation

import androidx.navigation.NavController
import kotlinx.coroutines.flow.combine
import app.evbefen.screens.AppState

/** 合併兩個待處理代碼來源，交由 [QrScanCollector] 處理 */
suspend fun startQrScan(navigator: NavController) {
    combine(AppState.pendingScanCode, AppState.pendingLinkCode) { scanCode, linkCode -> scanCode ?: linkCode }
        .collect(QrScanCollector(navigator))
}
