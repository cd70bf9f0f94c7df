/*
 * Holds the password list for display. reloadItems turns local "password" files into PswdItems,
 * and applyFilters narrows them by the active tag and the search query, then groups them by root
 * domain. The init block starts three coroutines that feed it: InitCollector, plus FilterCollector
 * instances for SyncMgr reload events and TagsMgr's active filter. Results go out through
 * read-only StateFlows. applyFilters always reads allItems afresh, so allItems must be set before
 * it is called.
 */
package app.evbefen.viewmodels

import app.evbefen.ui.ItemComparator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.models.PswdItem
import app.evbefen.services.ContentSearchCache
import app.evbefen.services.FaviconCache
import app.evbefen.services.FuzzyMatcher
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.SyncMgr
import app.evbefen.services.TagsMgr
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Date
import java.util.LinkedHashMap

class PasswordListViewModel : ViewModel() {
    internal val allItems = MutableStateFlow<List<PswdItem>>(emptyList())
    val allItemsFlow = allItems.asStateFlow()
    private val filteredItems = MutableStateFlow<List<PswdItem>>(emptyList())
    val filteredItemsFlow = filteredItems.asStateFlow()
    private val groupedItems = MutableStateFlow<List<GroupedPasswords>>(emptyList())
    val groupedItemsFlow = groupedItems.asStateFlow()
    private val isLoading = MutableStateFlow(false)
    val isLoadingFlow = isLoading.asStateFlow()
    val isDone = MutableStateFlow(false).asStateFlow()
    /**
     * Read by applyFilters at call time.
     */
    val searchQuery = MutableStateFlow("")

    init {
        viewModelScope.launch {
            InitCollector(this@PasswordListViewModel)
        }
        viewModelScope.launch {
            SyncMgr.reloadEvents.collect(FilterCollector(this@PasswordListViewModel, 0))
        }
        viewModelScope.launch {
            TagsMgr.activeFilter.collect(FilterCollector(this@PasswordListViewModel, 1))
        }
    }

    fun applyFilters() {
        val query = searchQuery.value
        // An exact-id query replaces token matching and keeps only the items with that id.
        val exactId: String? = FuzzyMatcher.exactIdQuery(query)
        val tokens = FuzzyMatcher.tokens(query)
        val activeTag: String? = TagsMgr.activeFilter.value
        var result = allItems.value
        if (activeTag != null) {
            result = result.filter { it.tags.contains(activeTag) }
        }
        val filtered = if (exactId != null) {
            result.filter { it.id == exactId }
        } else if (tokens.isEmpty()) {
            result
        } else {
            // Only tokens of two or more characters are checked against content, so the cache fill
            // is requested just then, with applyFilters passed as its callback.
            if (tokens.any { it.length >= 2 }) {
                ContentSearchCache.ensureFilled("password") { applyFilters() }
            }

            // Every token must match, either fuzzily against title, username or url, or, for
            // tokens of two or more characters, in the cached content for this id and modification
            // time. For example, "bank al" needs both "bank" and "al" to hit.
            result.filter { item -> tokens.all { token -> FuzzyMatcher.matchesToken(token, listOf(item.title, item.username, item.url)) || (token.length >= 2 && ContentSearchCache.contentMatches(item.id, item.tsM.getTime(), token)) } }
        }
        filteredItems.value = filtered
        val grouped = LinkedHashMap<String, MutableList<PswdItem>>()
        for (item in filteredItems.value) {
            // An item with an empty url forms its own group under its id. Items with urls share a
            // group per root domain from FaviconCache.extractRootDomain.
            val key = if (item.url.isEmpty()) item.id else FaviconCache.extractRootDomain(item.url)
            grouped.getOrPut(key) { mutableListOf() }.add(item)
        }
        val result2 = grouped.map { (key, items) ->
            val sorted = items.sortedWith(ItemComparator(2))
            val first = sorted.firstOrNull()
            val ts = first?.tsM ?: Date(0L)
            GroupedPasswords(key, key, sorted, ts)
        }.sortedWith(ItemComparator(1))
        groupedItems.value = result2
    }

    fun reloadItems() {
        val files = LocalFileMgr.getFiles("password")
        val items = mutableListOf<PswdItem>()
        for (file in files) {
            val item = file.toPswdItem()
            if (item != null) {
                items.add(item)
            }
        }
        // Files whose toPswdItem returns null are skipped, and the whole list is replaced at once.
        allItems.value = items
        TagsMgr.refresh()
        applyFilters()
    }

    /** The list's load on entering the tab: the items of the local store, filtered and grouped. */
    fun loadItems() {
        isLoading.value = true
        try {
            reloadItems()
        } finally {
            isLoading.value = false
        }
    }

    /** The search bar's name for [applyFilters]. */
    fun applyFilter() = applyFilters()
}
