package app.evbefen.services

import util.CharClassifier

/**
 * Space-separated, order-insensitive fuzzy matcher. Each whitespace-delimited token
 * must appear as an in-order *subsequence* of at least one supplied field, so "cp c"
 * and "copy" both match "Copy selection". For a query of the form "id:<name>",
 * [exactIdQuery] returns the name part.
 */
object FuzzyMatcher {

    /** Split a query into lowercase whitespace-delimited tokens. Empty/blank → no tokens. */
    fun tokens(query: String): List<String> =
        query.trim().lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }

    /** True iff `query` (a subsequence to find in order) appears in `text`. Case-sensitive. */
    fun isSubsequence(query: String, text: String): Boolean {
        // Returning here keeps query[qi] from reading index 0 of an empty string.
        if (query.isEmpty()) return true
        var qi = 0
        for (c in text) {
            // Greedy earliest match is enough for a subsequence test, so no backtracking: "cp" in
            // "copy" takes c at 0 and p at 2.
            if (c == query[qi]) {
                qi++
                if (qi == query.length) return true
            }
        }
        return false
    }

    /** The name part of an "id:<name>" query, or null if the query is not one. */
    fun exactIdQuery(query: String): String? {
        val q = query.trim()
        if (!q.startsWith("id:", ignoreCase = true)) return null
        // Drops the three-character prefix, which may be any case. The name keeps its case: "
        // ID:Foo " gives "Foo".
        val rest = q.substring(3)
        // The name must be non-empty and contain no special char.
        return rest.takeIf { it.all { c -> !CharClassifier.isSpecial(c) } && it.isNotEmpty() }
    }

    /**
     * True if `query` matches the item whose searchable text is the given [fields].
     * Every token must be a subsequence of at least one field. An empty/blank query
     * matches everything; an item with no fields matches only the empty query.
     */
    fun matches(query: String, fields: List<String>): Boolean =
        tokens(query).all { token -> matchesToken(token, fields) }

    /** True iff the lowercased [token] is a subsequence of any of the lowercased [fields]. */
    fun matchesToken(token: String, fields: List<String>): Boolean {
        val t = token.lowercase()
        // tokens() never yields an empty token, but direct callers may pass one.
        if (t.isEmpty()) return true
        // Lowercasing both sides makes the match case-insensitive, since isSubsequence is not.
        // With no fields, any() is false.
        return fields.any { isSubsequence(t, it.lowercase()) }
    }
}
