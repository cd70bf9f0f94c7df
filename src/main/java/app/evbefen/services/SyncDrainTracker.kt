/*
 * Counts in memory how many times each file id was attempted without changing. recordAttempt
 * updates the count, and isExhausted checks it against the file's current progress key.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

import java.util.Arrays
import java.util.HashMap

/**
 * 「已嘗試」的內存紀錄。
 * 以 progressKey 判斷檔案是否有進展:內容未變的檔案累計嘗試達 maxAttempts 次後視為用盡。
 */
internal class SyncDrainTracker(private val maxAttempts: Int = 3) {

    class Seen(val key: String, var count: Int)

    private val seen = HashMap<String, Seen>()

    fun isExhausted(file: LocalFile): Boolean {
        val r = seen[file.id] ?: return false
        /**
         * With maxAttempts 3, three attempts on an unchanged file make it exhausted; a new
         * version, new content or new modified time gives a new key, so the file is not exhausted.
         */
        return r.key == progressKey(file) && r.count >= maxAttempts
    }

    fun progressKey(file: LocalFile): String =
        "${file.id}:${file.ver}:${Arrays.hashCode(file.dataPlain)}:${file.tsM.time}"

    fun recordAttempt(file: LocalFile) {
        val key = progressKey(file)
        val r = seen[file.id]
        // A changed key replaces the record, so the count restarts at 1.
        if (r != null && r.key == key) r.count++ else seen[file.id] = Seen(key, 1)
    }

    /**
     * 待辦集合的穩定簽章（每檔的 progressKey 以逗號串接）。
     */
    fun signature(files: List<LocalFile>): String =
        files.joinToString(",") { progressKey(it) }
}
