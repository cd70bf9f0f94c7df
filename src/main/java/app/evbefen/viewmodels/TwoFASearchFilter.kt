/*
 * Filters two-factor items by a search query and builds the chip for the active search. An
 * exact-id query wins over every other check. A blank query keeps all items.
 */
package app.evbefen.viewmodels

import app.evbefen.models.TwoFAItem
import app.evbefen.services.FuzzyMatcher

import search.SearchChip
import util.host

internal class TwoFASearchFilter {
    suspend fun filter(items: List<TwoFAItem>, query: String): List<TwoFAItem> {
        val exactId = FuzzyMatcher.exactIdQuery(query)
        return when {
            exactId != null -> items.filter { it.id == exactId }
            query.isBlank() -> items
            else -> {
                items.filter { item ->
                    val issuer = item.issuer.orEmpty()
                    // An item without a URL is matched on an empty host string.
                    val host = item.url?.host ?: ""
                    FuzzyMatcher.matches(query, listOf(item.label, issuer, host))
                }
            }
        }
    }

    // query 優先於 other；兩者皆為 null 時回傳 null
    fun chip(query: String?, other: String?): SearchChip? {
        // A query chip gets both flags true; the fallback value gets both false.
        return if (query != null) {
            SearchChip(true, true, query)
        } else if (other != null) {
            SearchChip(false, false, other)
        } else {
            null
        }
    }
}
