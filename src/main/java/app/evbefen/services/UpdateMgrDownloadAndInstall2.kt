/*
 * Downloads an update APK into the app's cache directory, checks it, and passes it to the system
 * installer, returning true only once that hand-off has run. Bad update info or a download already
 * in progress makes it return false before anything is fetched. The body is streamed to a single
 * fixed file under a 200 MiB cap. Its SHA-256 digest and its package identity are then compared
 * with what is expected. While it runs, it sets UpdateMgr's shared downloading flag and progress
 * value, and the finally block resets both on every exit path.
 */
package app.evbefen.services
import A.*

import A.f_2
import L5.o_2
import P5.i
import android.content.Context
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import L5.*
import P5.*

/**
 * 下載並安裝更新 APK。
 *
 * 安裝前會比對 SHA256 與 APK 身分（套件名稱／簽章／版本）。
 */
internal suspend fun downloadAndInstall2(info: UpdateInfo, context: Context): Boolean {
    if (UpdateMgr._isDownloading.value) return false

    // 解析 sha256；下載網址也必須合規，否則拒絕下載
    val sha = UpdatePolicy.parseSha256(info.sha256)
    if (sha == null || !UpdatePolicy.isAllowedDownloadUrl(info.url)) {
        Logger.error("更新資訊不合規，拒絕下載", "UpdateMgr")
        return false
    }

    UpdateMgr._isDownloading.value = true
    UpdateMgr._downloadProgress.value = 0

    Logger.info("開始下載: ${info.url}", "UpdateMgr")

    var apkFile: File? = null
    // 成功轉交安裝後，apk 必須留到安裝器讀完；此旗標防止 finally 提早刪除
    val transferred = Ref.BooleanRef()
    try {
        val cacheDir = File(context.cacheDir, "update")
        if (!cacheDir.exists()) cacheDir.mkdirs()

        val outputFile = File(cacheDir, "update.apk")
        apkFile = outputFile
        // Clears a file left by an earlier run, including one kept for the installer, so no old
        // bytes are mixed into the new download.
        if (outputFile.exists()) outputFile.delete()

        val downloadClient = UpdateMgr.client

        val request = f_2(3).apply { H(info.url) }.o()
        val response = i(downloadClient, request, false).e()
        response.use {
            // A non-2xx result ends the attempt before the output file is opened.
            if (response.N !in 200..299) {
                Logger.error("下載失敗: HTTP ${response.N}", "UpdateMgr")
                return false
            }

            // 重新導向後的最終網址也必須合規
            if (!UpdatePolicy.isAllowedHttpUrl(response.K.c as o_2)) {
                Logger.error("下載失敗: 最終網址不合規", "UpdateMgr")
                return false
            }

            val body = response.Q
                ?: run { Logger.error("下載失敗: 空響應", "UpdateMgr"); return false }
            val totalLength = body.e()

            // 宣告長度超過上限（200 MiB）就拒絕
            if (totalLength > 209_715_200L) {
                Logger.error("下載失敗: 宣告長度超過上限", "UpdateMgr")
                return false
            }

            // Each early return inside these nested use blocks closes both streams first, and the
            // finally block then deletes the partial file because transferred is still false.
            FileOutputStream(outputFile).use { output ->
                body.i().G().use { input ->
                    val buffer = ByteArray(8 * 1024)
                    var downloaded = 0L
                    var read: Int
                    while (input.read(buffer).also { read = it } != -1) {
                        downloaded += read
                        // 實際下載量超過上限即中止（size 可能偽造，以實測為準）
                        if (downloaded > 209_715_200L) {
                            Logger.error("下載失敗: 實際長度超過上限", "UpdateMgr")
                            return false
                        }
                        output.write(buffer, 0, read)
                        // For example, 52,428,800 bytes read of a declared 104,857,600 gives 50. A
                        // declared length of zero or less keeps progress at 0 throughout.
                        UpdateMgr._downloadProgress.value =
                            if (totalLength > 0) (downloaded * 100 / totalLength).toInt() else 0
                    }
                }
            }
        }

        Logger.info("下載完成: ${outputFile.length()} bytes", "UpdateMgr")

        // 驗證 SHA256
        val actualSha = UpdateMgr._calculateSha256(outputFile)
        // The comparison ignores case, so upper- and lower-case hex digests match.
        if (!actualSha.equals(sha, ignoreCase = true)) {
            Logger.error("SHA256 驗證失敗: expected=$sha, actual=$actualSha", "UpdateMgr")
            return false
        }
        Logger.info("SHA256 驗證通過", "UpdateMgr")

        // SHA256 之外的第二道關卡：比對「下載 APK」與「當前已安裝 APK」
        // 的套件名稱、簽章、版本號。任一不符就拒絕安裝。
        val pm = context.packageManager
        val flags = UpdateMgr._signingFlags()
        // Reads the identity of the downloaded archive and of the installed app with the same
        // flags, so the two can be compared directly.
        val downloaded = UpdateMgr._identityOf(pm.getPackageArchiveInfo(outputFile.absolutePath, flags))
        val installed = UpdateMgr._identityOf(UpdateMgr._installedInfo(pm, context.packageName, flags))
        if (!UpdatePolicy.verifyArchiveIdentity(
                expectedPackage = context.packageName,
                archive = downloaded,
                installed = installed,
                expectedVersionCode = info.versionCode.toLong()
            )
        ) {
            Logger.error("APK 身分核對失敗（套件名稱／簽章／版本）", "UpdateMgr")
            return false
        }
        Logger.info("APK 身分核對通過", "UpdateMgr")

        // 觸發安裝
        withContext(Dispatchers.Main) {
            // transferred is passed in here; once its element is set, the finally block keeps the
            // APK for the installer to read.
            installVerifiedApk(context, outputFile, transferred)
        }
        // True means the APK was handed to the installer, not that it was installed.
        return true
    } catch (e: Exception) {
        Logger.error("下載失敗", "UpdateMgr", e)
        return false
    } finally {
        // 只有「轉交系統安裝器前」的中斷（驗證失敗/例外）才刪除 APK；
        // 已轉交者 APK 必須留到安裝器讀完，下次下載時清理
        if (!transferred.element) apkFile?.delete()
        UpdateMgr._isDownloading.value = false
        UpdateMgr._downloadProgress.value = 0
    }
}
