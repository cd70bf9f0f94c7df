package app.evbefen.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.evbefen.models.ChangelogEntry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 變更紀錄 ViewModel
 * 負責從 assets 解析 CHANGELOG.md，輸出所有版本的變更內容。
 */
class ChangelogViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * 解析後的版本資料（首次存取時才讀取並解析）
     */
    val entries: List<ChangelogEntry> by lazy {
        // Read and parsed once per ViewModel, on first access and on the calling thread. A missing
        // asset throws from here.
        parseChangelog(
            getApplication<Application>().assets.open("CHANGELOG.md").bufferedReader().use { it.readText() }
        )
    }

    /** The entries as the update-check page's list reads them, parsed on first access. */
    val updates: StateFlow<List<ChangelogEntry>> by lazy { MutableStateFlow(entries) }

    /**
     * 將完整的 CHANGELOG.md 內容解析成 ChangelogEntry 列表，依檔案中的順序排列
     *
     * 格式：以 `## vX.X.X(YYYYMMDD)` 或 `## coming soon` 為版本標題，
     * 其下以 `- ` 開頭的行為該版本的變更項目。
     */
    internal fun parseChangelog(text: String): List<ChangelogEntry> {
        val entries = ArrayList<ChangelogEntry>()
        var current: String? = null // 版本名稱，如 "v2.0.0" 或 "coming soon"
        var date: String? = null // 日期字串
        var items: ArrayList<String> = ArrayList() // 當前版本變更項目

        for (line in text.lines()) {
            val trimmed = line.trim()
            // Only "## v" and "## coming" lines open a version. Other "## " headings do not, so
            // their "- " lines join the previous version, and items before the first header are
            // dropped.
            if (trimmed.startsWith("## v") || trimmed.startsWith("## coming")) {
                // 儲存上一筆版本
                if (!current.isNullOrEmpty()) {
                    entries.add(ChangelogEntry(current, date ?: "", items.toList()))
                }
                // 解析版本號與日期：## vX.X.X(YYYYMMDD) 或 ## coming soon
                val header = trimmed.removePrefix("## ")
                val parenStart = header.indexOf('(')
                val parenEnd = header.indexOf(')')
                // "v2.0.0(YYYYMMDD)" gives name "v2.0.0" and date "YYYYMMDD". With no ")" after
                // "(", the whole header is the name and the date is empty.
                if (parenStart >= 0 && parenEnd > parenStart) {
                    current = header.substring(0, parenStart).trim()
                    date = header.substring(parenStart + 1, parenEnd)
                } else {
                    current = header.trim()
                    date = ""
                }
                items = ArrayList()
            } else if (trimmed.startsWith("- ")) {
                items.add(trimmed.removePrefix("- "))
            }
        }
        // 儲存最後一筆版本
        if (!current.isNullOrEmpty()) {
            entries.add(ChangelogEntry(current, date ?: "", items.toList()))
        }
        return entries
    }
}
