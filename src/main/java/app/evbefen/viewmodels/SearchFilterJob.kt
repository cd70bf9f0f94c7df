/*
 * Narrows two-factor items for a search query and chooses which code, if any, becomes the incoming
 * code.
 */
package app.evbefen.viewmodels

import app.evbefen.models.TwoFAItem
import app.evbefen.navigation.IncomingCode
import app.evbefen.services.FuzzyMatcher
import url.UrlNormalizer

/** 篩選作業的工作單元:精確 ID 查詢只留 id 相同的項目,其餘走模糊比對。 */
internal class SearchFilterJob {
    suspend fun filter(items: List<TwoFAItem>, query: String): List<TwoFAItem> {
        var r = items
        // An exact ID query wins and keeps only items with that id. A blank query with no exact ID
        // returns the list unchanged.
        val exactId = FuzzyMatcher.exactIdQuery(query)
        if (exactId != null) {
            r = r.filter { it.id == exactId }
        } else if (!query.isBlank()) {
            r = r.filter { item ->
                FuzzyMatcher.matches(
                    query,
                    listOf(
                        item.label,
                        item.issuer ?: "",
                        item.url?.let { UrlNormalizer.extractDomain(it) } ?: ""
                    )
                )
            }
        }
        return r
    }

    suspend fun toIncomingCode(currentCode: String?, pendingSearchCode: String?): IncomingCode? =
        if (currentCode != null) {
            IncomingCode(currentCode, allowsReturnUri = true, fromDeepLink = true)
        } else if (pendingSearchCode != null) {
            IncomingCode(pendingSearchCode, allowsReturnUri = false, fromDeepLink = false)
        }else null

}
