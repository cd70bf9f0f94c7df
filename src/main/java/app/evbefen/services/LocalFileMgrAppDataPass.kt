/*
 * Keeps the local row store in local_files.json and in the manager's in-memory files map, and
 * gates access on the shared AppDataFilesLoad.status. loadFilesRecorded reads and parses the file
 * and sets that status to LOADED, NO_FILE or FAILED, or to NEVER_LOADED when there is no context.
 * isAppDataStoreReady then lets row reads and envelope swaps go ahead only after LOADED or
 * NO_FILE. Both writers build a full snapshot with their changes overlaid and persist it through
 * _saveToFile. Only when that write succeeds do they change files and bump _fileStoreRevision, so
 * a failed write leaves memory as it was.
 */
package app.evbefen.services

import android.util.AtomicFile
import app.evbefen.models.LocalFile
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.update
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type

private const val FILE_PASS_TAG = "LocalFileMgrAppDataPass"

/**
 * Captures the generic List<LocalFile> type so gson deserializes each element as LocalFile, which
 * a plain class literal would not carry.
 */
private val FILES_TYPE: Type = object : TypeToken<List<LocalFile>>() {}.type

/** 列庫已載入或已確認無檔時才可讀寫 */
internal val LocalFileMgr.isAppDataStoreReady: Boolean
    get() {
        val status = AppDataFilesLoad.status
        // Any other status, such as NEVER_LOADED or FAILED, makes this false.
        return status == FilesLoadStatus.LOADED || status == FilesLoadStatus.NO_FILE
    }

/** 列庫未完整載入時拋出；否則回傳該 safe 各列的複本 */
internal fun LocalFileMgr.allRowsOrThrow(safeId: String): List<LocalFile> {
    check(isAppDataStoreReady) { "本機列庫尚未完整載入" }
    // Returns copy() of each row whose safeId matches; an unknown safeId yields an empty list
    // rather than an error.
    return files.values.filter { it.safeId == safeId }.map { it.copy() }
}

/** 目錄可列出且其中沒有 base、base.new、base.bak 時，才確認檔案不存在 */
internal fun isStoreFileAbsentConfirmed(directory: File, base: String): Boolean {
    // File.list() gives null when the directory cannot be listed, so absence counts as
    // unconfirmed.
    val names = directory.list() ?: return false
    for (name in names) {
        // A leftover .new or .bak counts as present, because the store may still exist in that
        // form.
        if (name == base || name == "$base.new" || name == "$base.bak") return false
    }
    return true
}

// 讀取 local_files.json 並記錄載入狀態
internal fun LocalFileMgr.loadFilesRecorded(): List<LocalFile>? = synchronized(this) {
    val appContext = appContext
    // Without a context there is no files directory to look in, so the status is reset to
    // NEVER_LOADED.
    if (appContext == null) {
        AppDataFilesLoad.status = FilesLoadStatus.NEVER_LOADED
        return null
    }
    try {
        val file = AtomicFile(File(appContext.filesDir, "local_files.json"))
        val jsonString = BufferedReader(InputStreamReader(file.openRead(), Charsets.UTF_8)).use { it.readText() }
        // Gson returns null for empty input, so an empty file ends up FAILED rather than NO_FILE.
        val loadedFiles: List<LocalFile>? = gson.fromJson(jsonString, FILES_TYPE)
        return if (loadedFiles != null) {
            AppDataFilesLoad.status = FilesLoadStatus.LOADED
            loadedFiles
        } else {
            AppDataFilesLoad.status = FilesLoadStatus.FAILED
            Logger.error("[LocalFileMgr] local_files.json 內容為空", FILE_PASS_TAG)
            null
        }
    } catch (e: FileNotFoundException) {
        // FileNotFoundException 不一定代表缺檔；只有確認目錄中沒有主檔與 .new／.bak 才算 NO_FILE
        AppDataFilesLoad.status =
            if (isStoreFileAbsentConfirmed(appContext.filesDir, "local_files.json")) {
                FilesLoadStatus.NO_FILE
            } else {
                FilesLoadStatus.FAILED
            }
        if (AppDataFilesLoad.status == FilesLoadStatus.FAILED) {
            Logger.error("[LocalFileMgr] 無法開啟 local_files.json（檔案存在或無法確認是否存在）", FILE_PASS_TAG)
        }
        return null
    } catch (e: Exception) {
        // Any other failure, including malformed JSON, marks FAILED.
        AppDataFilesLoad.status = FilesLoadStatus.FAILED
        Logger.error("[LocalFileMgr] 無法載入 local_files.json：${e.message}", FILE_PASS_TAG)
        return null
    }
}

// 確認各列的 dataFilekey 仍為預期值後，於寫鎖內整批寫入新的 dataFilekey 並遞增版本
internal fun LocalFileMgr.saveEnvelopeSwapsOrThrow(safeId: String, swaps: List<AppDataEnvelopeSwap>) =
    withWriteLock {
        synchronized(this) {
            check(isAppDataStoreReady) { "本機列庫尚未完整載入" }
            val planned = HashMap<String, LocalFile>()
            for (swap in swaps) {
                val target = files[swap.id]
                // Each swap needs a row that is in this safe and whose dataFilekey content equals
                // swap.expected. The first mismatch throws before anything is written, so the
                // batch applies fully or not at all.
                check(
                    target != null &&
                            target.safeId == safeId &&
                            target.dataFilekey?.contentEquals(swap.expected) == true
                ) { "改包期間列已變動" }
                // Copying the replacement keeps later changes to the caller's array out of the
                // stored row.
                planned[swap.id] = target.copy(dataFilekey = swap.replacement.copyOf())
            }
            // Keeps every row and overlays the planned ones; for example, files {a,b,c} with a
            // swap for b gives [a, b', c].
            val snapshot = files.values.map { planned[it.id] ?: it }
            if (!_saveToFile("local_files.json", snapshot, FILES_TYPE)) {
                throw IOException("無法寫入 local_files.json")
            }
            for ((id, row) in planned) {
                // Only dataFilekey is assigned on the existing objects, so any holder of the same
                // row object sees the new key.
                files[id]?.dataFilekey = row.dataFilekey
            }
            _fileStoreRevision.update { it + 1 }
        }
    }

// 整批寫回各列（取代相同 id 的列並加入缺少的列）；寫檔成功後才更新記憶體並遞增版本
internal fun LocalFileMgr.saveAllChecked(rows: List<LocalFile>): Boolean = withWriteLock {
    // An empty batch succeeds without writing the file or bumping the revision.
    if (rows.isEmpty()) return@withWriteLock true
    // With duplicate ids, associateBy keeps the last row.
    val returned = rows.associateBy { it.id }
    synchronized(this) {
        // Existing ids are replaced in place and unknown ids are appended; for example, files
        // {a,b} with rows [b', c] gives [a, b', c].
        val snapshot = files.values.map { returned[it.id] ?: it } +
            returned.values.filter { !files.containsKey(it.id) }
        if (!_saveToFile("local_files.json", snapshot, FILES_TYPE)) {
            Logger.error("[LocalFileMgr] 還原列寫入失敗，記憶體維持原樣", FILE_PASS_TAG)
            return@withWriteLock false
        }
        for ((id, row) in returned) {
            // Whole row objects are replaced here, unlike the swap path, which only sets
            // dataFilekey.
            files[id] = row
        }
        _fileStoreRevision.update { it + 1 }
        return@withWriteLock true
    }
}
