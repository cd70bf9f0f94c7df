/*
 * Reads a named JSON store from filesDir through AtomicFile and parses it with gson into the type
 * the caller passes, while holding the manager's monitor. Only a confirmed absence returns null;
 * every other failure propagates as an exception.
 */
package app.evbefen.services

import android.util.AtomicFile
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type

/** 讀取本機儲存檔並解析為 [type]。確認缺檔時回傳 null；
 *  尚未初始化、內容為空或無法確認缺檔時拋出 */
@Throws(IOException::class)
internal fun <T> LocalFileMgr.loadStoreFile(fileName: String, type: Type): T? = synchronized(this) {
    val context = appContext ?: throw IOException("本機儲存尚未初始化")
    return try {
        val file = AtomicFile(File(context.filesDir, fileName))
        val jsonString = BufferedReader(InputStreamReader(file.openRead(), Charsets.UTF_8)).use { it.readText() }
        // An empty file parses to null and is thrown as an error rather than treated as missing.
        gson.fromJson<T>(jsonString, type) ?: throw IOException("本機儲存內容為空")
    } catch (e: FileNotFoundException) {
        // FileNotFoundException 不一定代表缺檔；無法確認缺檔時照樣拋出
        if (!isStoreFileAbsentConfirmed(context.filesDir, fileName)) throw e else null
    }
}
