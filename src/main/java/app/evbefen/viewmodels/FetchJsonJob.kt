package app.evbefen.viewmodels

import app.evbefen.services.LinkFlowHelper

/**
 * 透過 [LinkFlowHelper] 取得指定 URL 的 JSON 回應，回傳結果或失敗。
 */
internal class FetchJsonJob(private val helper: LinkFlowHelper) {
    /**
     * Passes the call straight through, with no retry or extra parsing.
     */
    suspend operator fun invoke(url: String): Result<Map<String, Any?>> = helper.fetchJSON(url)
}
