/*
 * Turns a decryption request map into an enriched copy that carries the app's name and encryption
 * key plus the file's approval metadata, file key, type and sharing flag, all read from local
 * storage. resolve tries a silent lookup first. On a miss it checks a per-app cooldown, then,
 * under a mutex, runs a full sync of files and the app list at most once per generation before a
 * final lookup that can show a toast. A miss after the refresh arms a 60-second cooldown for that
 * app, and a hit clears it.
 */
package app.evbefen.services

import android.os.SystemClock
import app.evbefen.models.Ap
import app.evbefen.models.LocalAp
import app.evbefen.models.LocalFile
import screens.AppContextHolder
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import strings.StringResolver
import svg.ToastPresenter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

object DecReqResolver {
    private val TAG = "DecReqResolver"

    /**
     * Serializes recovery so that only one full refresh runs at a time.
     */
    private val _recoveryMutex = Mutex()
    /**
     * Counts completed refreshes; a waiter compares it with the value it read before locking.
     */
    private val _recoveryGeneration = AtomicLong(0L)
    /**
     * Maps app id to an elapsedRealtime deadline; until then, misses for that app skip the full
     * refresh.
     */
    private val _recoveryMissUntilByAppId = ConcurrentHashMap<String, Long>()
    private const val RECOVERY_MISS_COOLDOWN_MS = 60_000L

    /**
     * After this, the next miss for any app triggers a refresh again.
     */
    fun clearUserData() {
        _recoveryMissUntilByAppId.clear()
    }

    /**
     * Unknown apps, a null scope and an empty scope all allow access; otherwise fileId or fileType
     * must be listed, e.g. scope ["photo"] with fileType "photo" gives true.
     */
    fun isScopeAllowed(appId: String, fileId: String, fileType: String): Boolean {
        val app = LocalFileMgr.getAp(appId)
        val scope = app?.scope ?: return true
        return scope.isEmpty() || fileId in scope || fileType in scope
    }

    suspend fun resolve(reqData: Map<String, Any>, isActive: () -> Boolean): Map<String, Any?>? {
        if (!isActive()) return null
        val appId = reqData["app_id"] as? String ?: return null

        _enrichReqItem(reqData, silent = true)?.let {
            _recoveryMissUntilByAppId.remove(appId)
            return it
        }

        val nowForRecovery = SystemClock.elapsedRealtime()
        // The two-argument remove deletes only if the deadline is unchanged, so a deadline written
        // concurrently survives.
        for ((id, until) in _recoveryMissUntilByAppId) {
            if (until <= nowForRecovery) {
                _recoveryMissUntilByAppId.remove(id, until)
            }
        }
        val missUntil = _recoveryMissUntilByAppId[appId]
        if (missUntil != null && missUntil > nowForRecovery) {
            Logger.info("[DecReqMgr] App $appId 復原重新整理冷卻中，略過重複完整重新整理", TAG)
            return _enrichReqItem(reqData, silent = true)
        }

        // Read before waiting for the lock, so a refresh finished by an earlier holder can be
        // detected.
        val generationBeforeRecovery = _recoveryGeneration.get()
        return _recoveryMutex.withLock {
            if (!isActive()) return@withLock null
            // The previous lock holder's refresh may already have filled local data.
            _enrichReqItem(reqData, silent = true)?.let {
                _recoveryMissUntilByAppId.remove(appId)
                return@withLock it
            }

            val nowInsideLock = SystemClock.elapsedRealtime()
            val missUntilInsideLock = _recoveryMissUntilByAppId[appId]
            if (missUntilInsideLock != null) {
                if (missUntilInsideLock > nowInsideLock) {
                    Logger.info("[DecReqMgr] App $appId 復原重新整理冷卻中，略過重複完整重新整理", TAG)
                    return@withLock _enrichReqItem(reqData, silent = true)
                }
                // The expired deadline is dropped so this caller can refresh.
                _recoveryMissUntilByAppId.remove(appId, missUntilInsideLock)
            }

            // Another caller already finished a full refresh while this one waited for the lock.
            if (_recoveryGeneration.get() == generationBeforeRecovery) {
                _refreshLocalDataForReq(isActive)
                // Returning before the increment leaves the generation unchanged, so the next
                // waiter refreshes itself.
                if (!isActive()) return@withLock null
                _recoveryGeneration.incrementAndGet()
            }

            // Not silent, so the user sees a toast; a miss sets the deadline to now plus 60,000
            // ms.
            _enrichReqItem(reqData, silent = false).also {
                if (it == null) {
                    _recoveryMissUntilByAppId[appId] =
                        SystemClock.elapsedRealtime() + RECOVERY_MISS_COOLDOWN_MS
                } else {
                    _recoveryMissUntilByAppId.remove(appId)
                }
            }
        }
    }

    private fun _enrichReqItem(reqData: Map<String, Any>, silent: Boolean): Map<String, Any?>? {
        val appId = reqData["app_id"] as? String ?: return null
        val app = LocalFileMgr.getAp(appId) ?: run {
            Logger.warning("[DecReqMgr] 找不到應用程式：$appId", TAG)
            if (!silent)
                ToastPresenter.show(AppContextHolder.context?.let { StringResolver.resolve(it, "Device not found for decryption request.") } ?: "Device not found for decryption request.")
            return null
        }
        // When the request has no file_id string, the app's own fileId is used below.
        val isAppData = reqData["file_id"] as? String == null
        val enriched = reqData.toMutableMap<String, Any?>().apply {
            this["app_name"] = app.name
            this["app_enc_pk"] = app.encPk
            this["is_app_data"] = isAppData
        }
        val fileId = enriched["file_id"] as? String ?: app.fileId
        if (fileId == null) {
            Logger.warning("[DecReqMgr] 應用程式 $appId 缺少 file_id", TAG)
            return null
        }
        // Only a found file yields a result; a missing app, file id or file returns null.
        val fileData: LocalFile? = LocalFileMgr.getFile(fileId)
        if (fileData != null) {
            enriched["file_id"] = fileId
            enriched["data_plain"] = TrustMgr.metadataForApproval(fileData)
            enriched["data_filekey"] = fileData.dataFilekey
            enriched["type"] = fileData.type
            enriched["is_shared"] = fileData.shareId != null
            return enriched
        }
        Logger.warning("[DecReqMgr] 找不到檔案：$fileId", TAG)
        if (!silent)
            ToastPresenter.show(AppContextHolder.context?.let { StringResolver.resolve(it, "File not found for decryption request.") } ?: "File not found for decryption request.")
        return null
    }

    /**
     * Sync failures other than cancellation are only logged, so the app list is still fetched.
     */
    private suspend fun _refreshLocalDataForReq(isActive: () -> Boolean) {
        if (!isActive()) return
        val myUuid = CryptoMgr.safeId ?: return
        Logger.info("[DecReqMgr] 本機資料未就緒，重新整理檔案與裝置後重試", TAG)
        try {
            SyncMgr.syncAll(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.warning("[DecReqMgr] 檔案復原重新整理失敗: ${e.message}", TAG)
        }
        if (!isActive()) return
        val apRes = API.post("app_list", emptyMap(), guard = isActive)
        // Throws CancellationException if the coroutine was cancelled during the post.
        coroutineContext.ensureActive()
        if (!isActive()) return
        apRes.fold(
            onSuccess = { data ->
                val serverList = data["list"] as? List<*> ?: return@fold
                val serverApList = Ap.fromAPIList(serverList)
                if (serverApList == null) {
                    Logger.warning("[DecReqMgr] 拒絕格式錯誤的 app_list", TAG)
                    return@fold
                }
                val localAps = serverApList.map { LocalAp.fromAp(it, myUuid) }
                if (!LocalFileMgr.saveAllAps(localAps)) {
                    // On a save failure list_ver is not updated.
                    Logger.error("[DecReqMgr] 裝置清單儲存失敗，保留游標", TAG)
                    return@fold
                }
                (data["list_ver"] as? String)?.let { LocalFileMgr.setListVer("device", it) }
                Logger.info("[DecReqMgr] 已重新整理 ${serverApList.size} 個裝置", TAG)
            },
            onFailure = { e ->
                Logger.warning("[DecReqMgr] 裝置復原重新整理失敗: $e", TAG)
            }
        )
    }
}
