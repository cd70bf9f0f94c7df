/*
 * Holds the notes tab's list state. reloadNotes reads note files from LocalFileMgr into
 * notesCache, publishNotes turns them into NoteItems in allNotes, and applyFilters derives
 * visibleNotes from allNotes using searchQuery and the active tag filter. Collectors started in
 * init reload on sync reload events and refilter when the tag filter changes.
 */
package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.models.Note
import app.evbefen.models.NoteItem
import app.evbefen.services.ContentSearchCache
import app.evbefen.services.FuzzyMatcher
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.SyncMgr
import app.evbefen.services.TagsMgr
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 筆記 ListViewModel
 * 
 * 職責：
 * - 管理筆記列表的 UI 狀態
 * - 在 ViewModel 層處理搜尋/過濾邏輯（UI 狀態）
 */
class NoteListVM : ViewModel() {
    /**
     * Every loaded note; visibleNotes is produced from it by applyFilters, which publishNotes
     * calls right after setting it.
     */
    private val allNotesFlow = MutableStateFlow<List<NoteItem>>(emptyList())
    val allNotes = allNotesFlow.asStateFlow()

    private val visibleNotesFlow = MutableStateFlow<List<NoteItem>>(emptyList())
    val visibleNotes = visibleNotesFlow.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _refreshing = MutableStateFlow(false)
    val refreshing = _refreshing.asStateFlow()

    val searchQuery = MutableStateFlow("")

    // 資料快取
    internal val notesCache = ArrayList<Note>()

    init {
        // 訂閱標籤與資料事件
        viewModelScope.launch { EventsCollectJob(this@NoteListVM).run() }
        // Each sync reload event reloads from the local store; each tag filter emission re-runs
        // applyFilters.
        viewModelScope.launch { SyncMgr.reloadEvents.collect { reloadNotes() } }
        viewModelScope.launch {
            TagsMgr.activeFilter.collect {
                applyFilters()
            }
        }
    }

    /**
     * 套用 filter：搜尋 + activeFilter 標籤。
     * 搜尋用 FuzzyMatcher（多字 AND、#ID 精確、2+ 字內容比對）。
     */
    fun applyFilters() {
        val query = searchQuery.value
        val exactId = FuzzyMatcher.exactIdQuery(query)
        val tokens = FuzzyMatcher.tokens(query)
        val tagFilter = TagsMgr.activeFilter.value
        var list = allNotesFlow.value

        // The tag filter is applied before the search.
        if (tagFilter != null) {
            list = list.filter { tagFilter in it.tags }
        }

        // An exact #ID query takes precedence and keeps only that id. Otherwise every token must
        // match, either fuzzily on the title or, for tokens of 2+ characters, in cached content.
        // With tokens ["ab", "c"], "c" can only match the title.
        list = when {
            exactId != null -> list.filter { it.id == exactId }
            tokens.isNotEmpty() -> {
                if (tokens.any { it.length >= 2 }) {
                    // applyFilters is passed as ensureFilled's callback, so the filter can run
                    // again with content in the cache.
                    ContentSearchCache.ensureFilled("note") { applyFilters() }
                }
                list.filter { note -> tokens.all {
                    FuzzyMatcher.matchesToken(it, listOf(note.title)) ||
                        (it.length >= 2 && ContentSearchCache.contentMatches(note.id, note.tsM.time, it))
                } }
            }
            else -> list
        }

        visibleNotesFlow.value = list
    }

    /** 從 LocalFileMgr 重新載入筆記資料 */
    fun reloadNotes() {
        val files = LocalFileMgr.getFiles("note")
        notesCache.clear()
        // Files whose toNote returns null are dropped.
        notesCache.addAll(files.mapNotNull { it.toNote() })
        TagsMgr.refresh()
        publishNotes()
    }

    internal fun publishNotes() {
        allNotesFlow.value = notesCache.map { it.toNoteItem() }
        applyFilters()
    }

    /** The tab's name for the whole list of notes ([visibleNotes] is the filtered one). */
    val notes get() = allNotes

    /** Reads the notes again from the local store when the tab is entered. */
    fun refresh() {
        _refreshing.value = true
        // finally clears refreshing even if reloadNotes throws.
        try {
            reloadNotes()
        } finally {
            _refreshing.value = false
        }
    }
}
