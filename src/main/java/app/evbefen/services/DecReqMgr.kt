package app.evbefen.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.evbefen.DecReqApproveActivity
import app.evbefen.KlApp
import app.evbefen.MainActivity
import app.evbefen.R
import app.evbefen.models.DecReq
import app.evbefen.models.TOTPCode
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import toast.Toaster

/**
 * Decrypt request manager.
 */
object DecReqMgr {
  private const val TAG = "DecReqMgr"

  /**
   * With SupervisorJob, a failing child does not cancel the scope's other jobs.
   */
  internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
  private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  internal val _pendingReqs = MutableStateFlow<List<DecReq>>(emptyList())
  val pendingReqs: StateFlow<List<DecReq>> = _pendingReqs.asStateFlow()

  // Decisions in progress, keyed by request instance (id, timestamp). A second decision on the
  // same instance awaits the first one's result instead of answering again.
  class Claim(
      val approved: Boolean,
      val generation: Long = DeviceUnlockMgr.getSessionGeneration(),
      val sessionGuard: () -> Boolean = _sessionGuard(),
      val result: CompletableDeferred<Boolean> = CompletableDeferred(),
  )
  internal val _claims = ConcurrentHashMap<String, Claim>()

  /**
   * The closure compares against values captured now, with signPk compared by content through
   * toList. It turns false once the safe, the session generation, the signing key or the server
   * choice changes.
   */
  private fun _sessionGuard(): () -> Boolean {
    val safeId = CryptoMgr.safeId
    val sessionGeneration = DeviceUnlockMgr.getSessionGeneration()
    val signPk = CryptoMgr.signPk()?.toList()
    val usingDevServer = API.isUsingDevServer.value
    return {
      CryptoMgr.safeId == safeId &&
          DeviceUnlockMgr.getSessionGeneration() == sessionGeneration &&
          CryptoMgr.signPk()?.toList() == signPk &&
          API.isUsingDevServer.value == usingDevServer
    }
  }

  /**
  * A request that was approved automatically and waits in the batch for the debounced POST,
  * together with its claim.
  */
  class AutoApproval(val req: DecReq, val claim: Claim)
  internal val _autoApproveBatch = mutableListOf<AutoApproval>()
  internal var _flushJob: Job? = null
  private const val AUTO_APPROVE_DEBOUNCE_MS = 500L

  // True while pollDecQueue replays server requests through _handleReq. Only touched on the main
  // thread.
  private var _replaying = false

  // Drops approvals from a prior session generation. clearUserData and freeze cancel the
  // debounce flush without clearing _autoApproveBatch, so a stale batch would otherwise
  // Leak into the next _flushAutoApprove call.
  internal fun _discardStaleAutoApprove() {
    _autoApproveBatch.removeAll { !it.claim.sessionGuard() }
    if (_autoApproveBatch.isEmpty()) {
      _flushJob?.cancel()
      _flushJob = null
    }
  }

  /**
  * Adds a request to the pending list, replacing one with the same id, and shows its
  * notification. Without [showHeadsUp], an id that is already pending is left unchanged.
  */
  internal fun _enqueuePending(req: DecReq, showHeadsUp: Boolean) {
    // Retries on compareAndSet so a concurrent change to the list is not overwritten. The
    // notification is sent once, after the loop.
    var changed = false
    while (true) {
      val current = _pendingReqs.value
      // Only the explicit new-request path may raise a heads-up for an existing ID. Replays
      // should not notify repeatedly for the same pending server request.
      val next: List<DecReq>
      if (!showHeadsUp && current.any { it.id == req.id }) {
        changed = false
        next = current
      } else {
        next = current.filterNot { it.id == req.id } + req
        changed = true
      }
      if (_pendingReqs.compareAndSet(current, next)) break
    }
    if (changed) _sendNotif(req)
  }

  private fun _isScopeAllowed(appId: String, fileId: String?, type: String?): Boolean {
    // No app record, or a null or empty scope, leaves the app unrestricted. Otherwise the file id
    // or the type must be listed.
    val ap = LocalFileMgr.getAp(appId) ?: return true
    val scope = ap.scope ?: return true
    if (scope.isEmpty()) return true
    return scope.contains(fileId) || scope.contains(type)
  }

  /** Approves a decrypt request. */
  suspend fun approveReq(req: DecReq): Boolean =
      _decide(req, true)

  /** Denies a decrypt request. */
  suspend fun denyReq(req: DecReq): Boolean =
      _decide(req, false)

  /**
   * Per-instance key. Notification actions and the foreground UI identify a request by the pair
   * `(id, timestamp)`.
   */
  internal fun _instanceKey(req: DecReq): String = "${req.id}@${req.timestamp.time}"

  /**
   * Sends the user's decision for one request instance. A concurrent decision with the same
   * outcome shares its result; one with the opposite outcome fails.
   */
  private suspend fun _decide(req: DecReq, approve: Boolean): Boolean {
    if (!SecureStoreGate.isReady) {
      Logger.error("[$TAG] 安全儲存不可用，拒絕處理: ${req.id}", TAG)
      return false
    }
    // Only approvals are blocked while the device is locked; a deny still goes through.
    if (approve && DeviceLockCheck.isLocked()) {
      Logger.error("[$TAG] 手機鎖定中，拒絕核准: ${req.id}", TAG)
      return false
    }

    val key = _instanceKey(req)
    val mine = Claim(approved = approve)
    // putIfAbsent makes the first decision for an instance the only one that posts; later ones
    // read its result.
    val winner = _claims.putIfAbsent(key, mine)
    if (winner != null) {
      // The same outcome waits for the owner's result. The opposite outcome returns false at once
      // and sends nothing.
      return if (winner.approved == approve) winner.result.await() else false
    }
    var accepted = false
    try {
      val safeId = CryptoMgr.safeId
      val sessionGeneration = DeviceUnlockMgr.getSessionGeneration()
      // Checked before the post and handed to it as well. It fails if the session, the safe or the
      // pending instance changes, or, for an approval, if the device locks.
      val guard: () -> Boolean = {
        mine.sessionGuard() &&
            CryptoMgr.safeId == safeId &&
            DeviceUnlockMgr.getSessionGeneration() == sessionGeneration &&
            _isPendingInstance(req) &&
            (!approve || !DeviceLockCheck.isLocked())
      }
      if (!guard()) {
        Logger.warning("[$TAG] 請求已失效或條件改變，不處理: ${req.id}", TAG)
        return false
      }

      val item = _prepareAnswerItem(req, approve)
      if (item == null) {
        Logger.error("[$TAG] 準備答案失敗: ${req.id}", TAG)
        return false
      }

      accepted = _sendAnswer(listOf(item), guard)
      // Removed only while the claiming session is still current, so an accepted answer from an
      // old session leaves the new pending list alone.
      if (accepted && mine.sessionGuard()) _removeInstance(req)
      return accepted
    } finally {
      // Runs on every exit, including early returns, exceptions and cancellation, so callers
      // awaiting this claim never hang.
      mine.result.complete(accepted)
      // Two-argument remove drops only this claim, so a newer claim for the same key registered
      // after _releaseAllClaims stays in place.
      _claims.remove(key, mine)
    }
  }

  private const val NOTIF_REQ_CODE_APPROVE = 0
  private const val NOTIF_REQ_CODE_DENY = 1
  private const val NOTIF_REQ_CODE_OPEN = 2
  /**
   * Each app gets three consecutive PendingIntent request codes, notifId * 3 + slot. notifId 10000
   * uses 30000, 30001 and 30002, so no two apps or roles share a code.
   */
  private const val NOTIF_REQ_CODE_STRIDE = 3

  /**
   * One notification id per app, in the range `[10000, 109999]`, so each AP has its own slot.
   */
  private fun _notifIdForAp(appId: String): Int = kotlin.math.abs(appId.hashCode()) % 100000 + 10_000

  /**
   * Shows a notification that denying access failed; tapping it opens the app.
   */
  fun notifyDecisionFailed() {
    val ctx = KlApp.context
    val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val openPendingIntent = _openAppPendingIntent(ctx, NOTIF_ID_DECISION_FAILED)
    val notif = NotificationCompat.Builder(ctx, "dec_req")
      .setSmallIcon(R.drawable.ic_notif)
      .setContentTitle(url.StringResources.get("Failed to deny access"))
      .setContentText(url.StringResources.get("Open EvbeFen to review access requests"))
      .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
      .setContentIntent(openPendingIntent)
      .setAutoCancel(true)
      .build()
    nm.notify(NOTIF_ID_DECISION_FAILED, notif)
  }

  /**
  * Cancels notifications of pending requests older than [NOTIF_EXPIRE_ITV] seconds and removes
  * those requests from the pending list.
  */
  fun cleanupExpiredNotifs() {
    val nowSec = System.currentTimeMillis() / 1000
    // timestamp is in milliseconds and is compared in seconds. A request 3601 s old is expired;
    // one exactly 3600 s old is not.
    val expired = _pendingReqs.value.filter { (nowSec - it.timestamp.time / 1000) > NOTIF_EXPIRE_ITV }
    if (expired.isEmpty()) return
    val nm = KlApp.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    for (e in expired) nm.cancel(_notifIdForAp(e.appId))
    val expiredKeys = expired.map { _instanceKey(it) }.toSet()
    // Filtered by instance key inside update, so requests added since the snapshot are kept.
    _pendingReqs.update { cur -> cur.filterNot { _instanceKey(it) in expiredKeys } }
    Logger.info("[$TAG] 清理 ${expired.size} 個過期通知", TAG)
  }

  private val _recoveryMutex = kotlinx.coroutines.sync.Mutex()
  private val _recoveryGeneration = java.util.concurrent.atomic.AtomicLong(0L)
  private const val RECOVERY_MISS_COOLDOWN_MS = 60_000L
  private val _recoveryMissUntilByAppId = java.util.concurrent.ConcurrentHashMap<String, Long>()

  private fun _enrichReqItem(item: Map<String, Any?>, logError: Boolean): Map<String, Any?>? {
    (item["app_id"] as? String)?.let { appId ->
      val ap = LocalFileMgr.getAp(appId)
      if (ap == null) {
        Logger.warning("[$TAG] 找不到應用程式：$appId", TAG)
        // A toast is shown only on the final attempt, after a refresh.
        if (logError) {
          Toaster.show(url.StringResources.get("Device not found for decryption request."))
        }
        return null
      } else {
        // as? binds tighter than ==, so this is true when file_id is absent or not a String. The
        // app's own fileId is then used.
        val isAppDataMode = item["file_id"] as? String == null
        val enriched = item.toMutableMap()
        enriched["app_name"] = ap.name
        enriched["app_enc_pk"] = ap.encPk
        enriched["is_app_data"] = isAppDataMode
        val fileId = item["file_id"] as? String ?: ap.fileId
        if (fileId != null) {
          val file = LocalFileMgr.getFile(fileId)
          if (file != null) {
            enriched["file_id"] = fileId
            enriched["data_plain"] = TrustMgr.metadataForApproval(file)
            enriched["data_filekey"] = file.dataFilekey
            enriched["type"] = file.type
            enriched["is_shared"] = file.shareId != null
            return enriched
          } else {
            Logger.warning("[$TAG] 找不到檔案：$fileId", TAG)
            if (logError) {
              Toaster.show(url.StringResources.get("File not found for decryption request."))
            }
          }
        } else {
          Logger.warning("[$TAG] 應用程式 $appId 缺少 file_id", TAG)
        }
      }
    }
    return null
  }

  /**
  * Enriches a request item from local data. If the app or file is not known locally, refreshes
  * the local files and app list once (shared between concurrent callers) and tries again; a
  * miss after that puts the app on a cooldown before the next full refresh.
  */
  private suspend fun resolveReqItem(item: Map<String, Any?>, guard: () -> Boolean): Map<String, Any?>? {
    if (!guard()) return null
    val appId = item["app_id"] as? String ?: return null
    _enrichReqItem(item, false)?.let {
      _recoveryMissUntilByAppId.remove(appId)
      return it
    }

    val now = android.os.SystemClock.elapsedRealtime()
    // Expired cooldowns are pruned. Two-argument remove keeps an entry that another caller renewed
    // meanwhile.
    _recoveryMissUntilByAppId.entries.forEach {
      if (it.value <= now) _recoveryMissUntilByAppId.remove(it.key, it.value)
    }
    // During a cooldown only a local lookup is tried, with no full refresh.
    if ((_recoveryMissUntilByAppId[appId] ?: 0L) > now) {
      Logger.info("[$TAG] App $appId 復原重新整理冷卻中，略過重複完整重新整理", TAG)
      return _enrichReqItem(item, false)
    }

    // Read before taking the lock, so a refresh that another caller finished while this one waited
    // is detected.
    val generationSeen = _recoveryGeneration.get()
    _recoveryMutex.withLock {
      if (!guard()) return null
      _enrichReqItem(item, false)?.let {
        _recoveryMissUntilByAppId.remove(appId)
        return it
      }
      val coalescedAt = android.os.SystemClock.elapsedRealtime()
      _recoveryMissUntilByAppId[appId]?.let { until ->
        if (until > coalescedAt) {
          Logger.info("[$TAG] App $appId 復原重新整理冷卻中，略過重複完整重新整理", TAG)
          return _enrichReqItem(item, false)
        }
        _recoveryMissUntilByAppId.remove(appId, until)
      }
      // Skip the refresh if another caller finished one while this one waited for the lock.
      if (_recoveryGeneration.get() == generationSeen) {
        _refreshLocalDataForReq(guard)
        if (!guard()) return null
        // Counted only if the session survived the refresh, so callers of a changed session do not
        // skip their own refresh.
        _recoveryGeneration.incrementAndGet()
      }
      val enriched = _enrichReqItem(item, true)
      if (enriched == null) {
        // elapsedRealtime is monotonic, so a wall-clock change cannot shorten or extend the 60 s
        // cooldown.
        _recoveryMissUntilByAppId[appId] =
            android.os.SystemClock.elapsedRealtime() + RECOVERY_MISS_COOLDOWN_MS
      } else {
        _recoveryMissUntilByAppId.remove(appId)
      }
      return enriched
    }
  }

  private suspend fun _refreshLocalDataForReq(guard: () -> Boolean) {
    if (!guard()) return
    val safeId = CryptoMgr.safeId ?: return
    Logger.info("[$TAG] 本機資料未就緒，重新整理檔案與裝置後重試", TAG)
    try {
      SyncMgr.syncAll(isFullSync = true)
    } catch (e: kotlinx.coroutines.CancellationException) {
      throw e
    } catch (e: Exception) {
      Logger.warning("[$TAG] 檔案復原重新整理失敗: ${e.message}", TAG)
    }
    if (!guard()) return
    val result = API.post("app_list", emptyMap(), guard = guard)
    coroutineContext.ensureActive()
    // Rechecked after the post, so an app list fetched for an old session is never saved.
    if (!guard()) return
    result.onSuccess { data ->
      val apList = data["list"] as? List<Map<String, Any?>>
      if (apList != null) {
        val apModels = app.evbefen.models.Ap.fromAPIList(apList)
        if (apModels == null) {
          Logger.warning("[$TAG] 拒絕格式錯誤的 app_list", TAG)
        } else {
          val localAps = apModels.map { app.evbefen.models.LocalAp.fromAp(it, safeId) }
          LocalFileMgr.saveAllAps(localAps)
          (data["list_ver"] as? String)?.let { LocalFileMgr.setListVer("device", it) }
          Logger.info("[$TAG] 已重新整理 ${apModels.size} 個裝置", TAG)
        }
      }
    }.onFailure { Logger.warning("[$TAG] 裝置復原重新整理失敗: $it", TAG) }
  }

  /**
   * Forgets every open claim and completes each one as not accepted.
   */
  private fun _releaseAllClaims() {
    // The map is cleared before completing, so no released claim is still registered when its
    // waiters resume.
    val claims = _claims.values.toList()
    _claims.clear()
    claims.forEach { it.result.complete(false) }
  }

  private fun _releaseClaim(req: DecReq, accepted: Boolean, generation: Long) {
    val key = _instanceKey(req)
    val current = _claims[key]
    // Only a claim of the given generation is released, so a newer session's claim on the same
    // instance stays.
    if (current?.generation == generation && _claims.remove(key, current)) {
      current.result.complete(accepted)
    }
  }

  internal fun _isPendingInstance(req: DecReq): Boolean {
    val key = _instanceKey(req)
    return _pendingReqs.value.any { _instanceKey(it) == key }
  }

  /**
   * Removes one exact request instance from the pending list and cancels its app's notification.
   */
  internal fun _removeInstance(req: DecReq) {
    val key = _instanceKey(req)
    // Leaves the app's notification alone when this instance is no longer pending, for example
    // after a newer request replaced it.
    if (_pendingReqs.value.none { _instanceKey(it) == key }) return
    _pendingReqs.update { list ->
      list.filterNot { _instanceKey(it) == key }
    }
    (KlApp.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .cancel(_notifIdForAp(req.appId))
  }

  /**
   * Posts answers to the backend. Nothing is sent unless the current session and the optional
   * [guard] still hold. On success, the approved app ids are recorded as used for the session
   * that sent them.
   */
  internal suspend fun _sendAnswer(item: List<Map<String, Any?>>, guard: (() -> Boolean)? = null): Boolean {
    // The session snapshot is checked again after the post. If the session changed meanwhile, the
    // result is false even when the server accepted.
    val currentGuard = _sessionGuard()
    if (!currentGuard() || (guard != null && !guard())) return false

    val sentSafeId = CryptoMgr.safeId
    val sentGeneration = DeviceUnlockMgr.getSessionGeneration()
    val result = API.post(
      "safe_answer_dec_req",
      mapOf("list" to item),
      guard = { currentGuard() && (guard?.invoke() ?: true) },
    )
    // A cancelled caller stops here and records nothing.
    coroutineContext.ensureActive()
    if (!currentGuard()) return false
    result.onSuccess {
      // Record use only if the session that sent the answers is still the current one.
      if (sentSafeId != null &&
          CryptoMgr.safeId == sentSafeId &&
          DeviceUnlockMgr.getSessionGeneration() == sentGeneration) {
        // Only "done" items count; "denied" and "scope_denied" answers record no use.
        val approvedAppIds = item.mapNotNull {
          if (it["status"] == "done") it["app_id"] as? String else null
        }.toSet()
        DeviceUnlockMgr.recordUse(approvedAppIds, sentSafeId, sentGeneration)
      }
      Logger.info("[$TAG] 回覆傳送成功", TAG)
    }.onFailure {
      Logger.error("[$TAG] 傳送回覆失敗：$it", TAG)
    }
    return result.isSuccess
  }

  private fun _sendNotif(req: DecReq) {
    val ctx = KlApp.context
    val notifId = _notifIdForAp(req.appId)
    val timestampMs = req.timestamp.time
    val pendingIntentStride = NOTIF_REQ_CODE_STRIDE

    // Approve opens DecReqApproveActivity instead of answering from the notification, while Deny
    // goes to a broadcast receiver. Both carry (id, timestamp) for findPending.
    val openIntent = Intent(ctx, DecReqApproveActivity::class.java).apply {
      flags = Intent.FLAG_ACTIVITY_NEW_TASK
      putExtra("req_id", req.id)
      putExtra("req_ts", timestampMs)
    }
    // FLAG_UPDATE_CURRENT replaces the extras of an earlier intent with the same request code, so
    // the actions carry the newest request's id and timestamp. FLAG_IMMUTABLE stops other apps
    // from filling in the intent.
    val openPendingIntent = PendingIntent.getActivity(
      ctx, notifId * pendingIntentStride + NOTIF_REQ_CODE_APPROVE, openIntent,
      android.app.PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )

    val denyIntent = Intent(ctx, DecReqNotifReceiver::class.java).apply {
      action = "app.evbefen.DEC_REQ_DENY"
      putExtra("safe_id", CryptoMgr.safeId)
      putExtra("req_id", req.id)
      putExtra("req_ts", timestampMs)
    }
    val denyPendingIntent = PendingIntent.getBroadcast(
      ctx, notifId * pendingIntentStride + NOTIF_REQ_CODE_DENY, denyIntent,
      android.app.PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )

    val title = url.StringResources.get("Decrypt request from %s", req.appName)
    val ln = req.fileTitle
        ?.let { "\"$it\" (${req.typeName})" }
        ?: req.typeName

    // Shown instead of the request details on a secure lock screen.
    val builder = NotificationCompat.Builder(ctx, "dec_req")
      .setSmallIcon(R.drawable.ic_notif)
      .setContentTitle(url.StringResources.get("Access Requests"))
      .setContentText(url.StringResources.get("Open EvbeFen to review access requests"))
      .build()

    val builder2 = NotificationCompat.Builder(ctx, "dec_req")
      .setSmallIcon(R.drawable.ic_notif)
      .setContentTitle(title)
      .setContentText(ln)
      .setPriority(NotificationCompat.PRIORITY_HIGH)
      .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
      .setPublicVersion(builder)
      // Tapping the notification body opens the app. Its request code follows the Approve / Deny
      // slots so the body intent never collides with them.
      .setContentIntent(_openAppPendingIntent(ctx, notifId * pendingIntentStride + NOTIF_REQ_CODE_OPEN))
      .setAutoCancel(false)
      .addAction(0, url.StringResources.get("Approve"), openPendingIntent)
      .addAction(0, url.StringResources.get("Deny"), denyPendingIntent)
      .build()

    val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    nm.notify(notifId, builder2)
  }

  /**
   * Lies below the 10000 offset that _notifIdForAp adds. It is also used as the request code of
   * its tap intent.
   */
  private const val NOTIF_ID_DECISION_FAILED = 9001

  private const val NOTIF_EXPIRE_ITV = 3600L

  /**
   * PendingIntent that opens the app — used as the body-tap handler on the decrypt request
   * notification and on the "Failed to deny access" notification. FLAG_ACTIVITY_NEW_TASK |
   * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward or launches it.
   */
  private fun _openAppPendingIntent(ctx: android.content.Context, requestCode: Int): PendingIntent {
    val intent = Intent(ctx, MainActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    return PendingIntent.getActivity(
      ctx, requestCode, intent,
      android.app.PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )
  }

  /**
   * Handles one pushed decrypt request: resolves it against local data and then processes it on
   * the main thread while the session that received it is still current.
   */
  suspend fun handleReq(item: Map<String, Any?>) {
    // Nothing is processed while the secure store is unavailable.
    if (!SecureStoreGate.isReady) {
      return
    }

    // Captured before resolving, so a request whose session ends during resolution or the refresh
    // is dropped.
    val guard = _sessionGuard()
    val resolved = resolveReqItem(item, guard) ?: return

    // Main.immediate skips the redispatch when already on the main thread, and keeps _handleReq on
    // the main thread.
    withContext(Dispatchers.Main.immediate) {
      if (guard()) _handleReq(resolved)
    }
  }

  /**
   * Processes one resolved decrypt request. When [batchItems] is non-null the caller is
   * collecting answers for a batched POST; the answer is appended there and not POSTed, and the
   * approved request is added to [batchReqs]. If the app is not unlocked, the request is
   * enqueued and notified for later processing.
   */
  internal fun _handleReq(
    resolved: Map<String, Any?>,
    batchItems: MutableList<Map<String, Any?>>? = null,
    batchReqs: MutableList<DecReq>? = null,
  ) {
    // Callers run this on the main thread. With batchItems, the approval is claimed here and its
    // claim is released by pollDecQueue.
    if (!SecureStoreGate.isReady) return
    val req = DecReq.fromPushData(resolved) ?: return

    // App-data requests are not limited by the app's scope.
    if (!req.isAppData && !_isScopeAllowed(req.appId, req.fileId, req.type)) {
      Logger.info("[$TAG] Scope 限制，拒絕: ${req.fileId}", TAG)
      val denyItem = _prepareScopeDeniedItem(req)
      if (batchItems != null) {
        batchItems.add(denyItem)
        return
      }
      val guard = _sessionGuard()
      ioScope.launch { _sendAnswer(listOf(denyItem), guard) }
      return
    }

    val autoApprove = DeviceUnlockMgr.isUnlocked(req.appId)
    if (!autoApprove) {
      _enqueuePending(req, showHeadsUp = !_replaying)
      return
    }

    val mine = Claim(approved = true)
    val winner = _claims.putIfAbsent(_instanceKey(req), mine)
    // Another decision already owns this instance, so the push is ignored.
    if (winner != null) return

    if (batchItems == null) {
      // _autoApproveBatch and _flushJob are only touched from this main-thread scope.
      scope.launch {
        // Rechecked inside the launch because the session can change before it runs.
        if (!mine.sessionGuard()) {
          _releaseClaim(req, false, mine.generation)
          return@launch
        }
        _autoApproveBatch.add(AutoApproval(req, mine))
        // Debounce so approvals arriving close together are posted in one batch.
        _flushJob?.cancel()
        _flushJob = scope.launch {
          delay(AUTO_APPROVE_DEBOUNCE_MS)
          _flushAutoApprove()
        }
      }
      return
    }

    val item = _prepareAnswerItem(req, true)
    if (item == null) {
      // The claim taken above is released before throwing, so the instance can be decided again.
      _releaseClaim(req, false, DeviceUnlockMgr.getSessionGeneration())
      throw IllegalStateException("無法準備解密應答")
    }
    batchItems.add(item)
    batchReqs?.add(req)
  }

  /**
  * Posts all queued auto-approvals whose answers can still be prepared in one request.
  */
  internal fun _flushAutoApprove() {
    _discardStaleAutoApprove()
    if (_autoApproveBatch.isEmpty()) return
    // Copied and cleared before the send, so approvals arriving during the post form a new batch.
    val batch = _autoApproveBatch.toList()
    _autoApproveBatch.clear()
    // The session is captured at flush time. The post is skipped if it changes or if any claim in
    // the batch has been released.
    val safeId = CryptoMgr.safeId
    val sessionGeneration = DeviceUnlockMgr.getSessionGeneration()
    val items = ArrayList<Map<String, Any?>>()
    val approvals = ArrayList<AutoApproval>()
    for (entry in batch) {
      val req = entry.req
      val item = _prepareAnswerItem(req, true)
      if (item == null) {
        Logger.error("[$TAG] 準備自動核准答案失敗: ${req.id}", TAG)
        _claims.remove(_instanceKey(req), entry.claim)
        // One bad queue entry must not deny the successfully prepared entries in the batch.
        entry.claim.result.complete(false)
        continue
      }
      items.add(item)
      approvals.add(entry)
    }
    if (items.isEmpty()) return

    ioScope.launch {
      val accepted = _sendAnswer(items, _autoSendGuard(safeId, sessionGeneration, approvals.map { it.req }))
      _finishAutoApprove(approvals, accepted)
    }
  }

  /** Settles the claims of a posted auto-approve batch on the main thread. */
  internal fun _finishAutoApprove(approvals: List<AutoApproval>, accepted: Boolean) {
    // Claims are settled on the main thread, where the pending list is changed.
    scope.launch {
      for (approval in approvals) {
        if (accepted && approval.claim.sessionGuard()) _removeInstance(approval.req)
        _claims.remove(_instanceKey(approval.req), approval.claim)
        approval.claim.result.complete(accepted)
      }
    }
  }

  /**
   * Guard for an automatic answer: holds while the session is unchanged and the claims of
   * [reqs] are still open.
   */
  internal fun _autoSendGuard(safeId: String?, generation: Long, reqs: List<DecReq>): () -> Boolean = {
    CryptoMgr.safeId == safeId &&
        DeviceUnlockMgr.getSessionGeneration() == generation &&
        reqs.all { _claims[_instanceKey(it)]?.generation == generation }
  }

  private fun _prepareAnswerItem(req: DecReq, approve: Boolean): Map<String, Any?>? {
    if (!SecureStoreGate.isReady) return null
    // Only "done" items are recorded as used after sending. App-data answers carry no file_id.
    val item = mutableMapOf<String, Any?>("app_id" to req.appId, "status" to if (approve) "done" else "denied")
    if (!req.isAppData) {
      item["file_id"] = req.fileId
    }
    // 2FA approvals send the generated codes instead of a re-encrypted file key.
    if (approve && req.type == "2fa") {
      val totpData = generateTotpData(req.fileId)
      if (totpData == null) {
        Logger.error("[$TAG] 產生 TOTP code 失敗: ${req.fileId}", TAG)
        return null
      }
      item["totp_data"] = totpData
      return item
    }
    if (approve) {
      val fileKey = FileEnc.reEncFileKeyForAP(req.dataFilekey, req.appEncPk, req.isShared)
      if (fileKey == null) {
        Logger.error("[$TAG] 重新加密 filekey 失敗: ${req.id}, isShared=${req.isShared}", TAG)
        return null
      }
      item["data_filekey"] = fileKey
    }
    return item
  }

  private fun _prepareScopeDeniedItem(req: DecReq): Map<String, Any?> {
    val item = mutableMapOf<String, Any?>("app_id" to req.appId, "status" to "scope_denied")
    if (!req.isAppData) {
      item["file_id"] = req.fileId
    }
    return item
  }

  /**
   * Polls the backend for outstanding decrypt requests and processes each one. With [batch],
   * answers are collected and posted together, and a failed poll is rethrown.
   */
  suspend fun pollDecQueue(batch: Boolean = false) {
    if (!SecureStoreGate.isReady) return
    val safeId = CryptoMgr.safeId
    val sessionGeneration = DeviceUnlockMgr.getSessionGeneration()
    val guard = _sessionGuard()
    if (!guard()) return
    val result = API.post("safe_check_dec_req", emptyMap(), guard = guard)
    coroutineContext.ensureActive()
    if (!guard()) return

    val batchItems = if (batch) ArrayList<Map<String, Any?>>() else null
    val batchReqs = if (batch) ArrayList<DecReq>() else null
    var answered = false
    try {
      val error = result.exceptionOrNull()
      if (error != null) {
        Logger.error("[$TAG] 輪詢失敗：$error", TAG)
        // A batch caller gets the error; the finally block still releases the claims.
        if (batch) throw error
        return
      }
      val list = result.getOrThrow()["list"] as? List<*>
      // An empty or missing list clears every pending request.
      if (list == null || list.isEmpty()) {
        withContext(Dispatchers.Main.immediate) {
          // The server reports nothing outstanding, so nothing stays pending locally.
          if (guard()) _pendingReqs.value.forEach { _removeInstance(it) }
        }
        return
      }
      val seen = LinkedHashSet<String>()
      for (raw in list) {
        @Suppress("UNCHECKED_CAST")
        val item = raw as? Map<String, Any?> ?: continue
        val resolved = resolveReqItem(item, guard) ?: continue
        coroutineContext.ensureActive()
        if (!guard()) return
        val appId = resolved["app_id"] as? String ?: continue
        val fileId = resolved["file_id"] as? String ?: continue
        // Pending requests are matched to server items by "appId_fileId", not by instance.
        seen.add("${appId}_$fileId")
        withContext(Dispatchers.Main.immediate) {
          if (guard()) {
            _replaying = true
            try {
              _handleReq(resolved, batchItems, batchReqs)
            } finally {
              _replaying = false
            }
          }
        }
      }
      withContext(Dispatchers.Main.immediate) {
        if (!guard()) return@withContext
        // Drop pending requests the server no longer reports.
        _pendingReqs.value.filter { "${it.appId}_${it.fileId}" !in seen }.forEach { _removeInstance(it) }
        if (!batchItems.isNullOrEmpty()) {
          // Fails if the session changes or any batched claim was released.
          answered = _sendAnswer(batchItems, _autoSendGuard(safeId, sessionGeneration, batchReqs.orEmpty()))
          if (answered) batchReqs?.forEach { _removeInstance(it) }
        }
      }
    } finally {
      // Runs on every exit, including errors and cancellation. The generation read at the start of
      // the poll leaves claims of a newer session untouched.
      batchReqs?.forEach { _releaseClaim(it, answered, sessionGeneration) }
    }
  }

  fun clearUserData() {
    _pendingReqs.value = emptyList()
    _releaseAllClaims()
    _recoveryMissUntilByAppId.clear()
    scope.launch {
      // _flushJob is only changed on the main scope, so cancelling is launched there. The batch
      // itself is left to _discardStaleAutoApprove.
      _flushJob?.cancel()
      _flushJob = null
    }
  }

  /**
   * Matches id and timestamp, so an action for a replaced instance finds nothing.
   */
  fun findPending(id: String, timestamp: Long): DecReq? =
      _pendingReqs.value.firstOrNull { it.id == id && it.timestamp.time == timestamp }

  /** Drops all pending requests and open claims and cancels their notifications. */
  fun freeze() {
    val pending = _pendingReqs.value
    _pendingReqs.value = emptyList()
    _releaseAllClaims()
    val nm = KlApp.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    for (req in pending) nm.cancel(_notifIdForAp(req.appId))
    scope.launch {
      _flushJob?.cancel()
      _flushJob = null
    }
    Logger.warning("[$TAG] 安全儲存失效，已清空待處理請求並取消通知", TAG)
  }

  /**
   * Builds the packed TOTP answer for a 2FA file: current code, next code, expiry time and period.
   * Parameters missing from the secret fall back to the file's plain metadata.
   */
  fun generateTotpData(fileId: String): ByteArray? {
    // Any missing or undecryptable piece returns null, which makes the 2FA approval fail instead
    // of sending an answer without codes.
    val file = LocalFileMgr.getFile(fileId) ?: return null
    val dataEnc = file.dataEnc ?: return null
    val dataFilekey = file.dataFilekey ?: return null
    val keyData = FileEnc.decFileKeyFromData(dataFilekey) ?: return null
    val plain = FileEnc.decFileData(dataEnc, keyData) ?: return null
    val secretData = MsgPack.unpack(plain) as? Map<*, *> ?: return null
    val meta = MsgPack.unpack(file.dataPlain) as? Map<*, *>
    val secret = secretData["s"] as? String ?: return null
    // Each parameter prefers the decrypted secret, then the plain metadata. The normalize helpers
    // receive null when neither has it.
    val algorithm = TOTPCode.normalizeAlgorithm(secretData["a"] as? String ?: meta?.get("a") as? String)
    val digits = TOTPCode.normalizeDigits(
        (secretData["d"] as? Number)?.toInt() ?: (meta?.get("d") as? Number)?.toInt())
    val period = TOTPCode.normalizePeriod(
        (secretData["p"] as? Number)?.toInt() ?: (meta?.get("p") as? Number)?.toInt())
    val code = TOTPMgr.generateCode(secret, algorithm, digits, period) ?: return null
    // Falls back to the current code when the next one cannot be computed here, so the answer
    // always carries both fields.
    val nextCode = _generateNextCode(secret, algorithm, digits, period) ?: code
    // Absolute Unix seconds: the current time plus the seconds TOTPMgr reports for the current
    // step.
    val expiresAt = System.currentTimeMillis() / 1000 + TOTPMgr.secondsUntilExpiry(period)
    return MsgPack.pack(mapOf("c" to code, "nc" to nextCode, "e" to expiresAt, "p" to period))
  }

  private val BASE32_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

  private fun _base32Decode(input: String): ByteArray? {
    // Case, padding and spaces are ignored. Empty input or any other character yields null.
    val cleaned = input.uppercase(Locale.ROOT).replace("=", "").replace(" ", "")
    if (cleaned.isEmpty()) return null
    val out = ArrayList<Byte>()
    var buffer = 0
    var bits = 0
    for (c in cleaned) {
      val value = BASE32_CHARS.indexOf(c)
      if (value < 0) return null
      // Each character adds 5 bits. Once 8 or more bits are buffered, one byte is emitted and the
      // count drops by 3 (5 added, 8 consumed). Example: "MY" is 12 then 24, giving buffer 408
      // with 2 bits left, and the byte 408 shr 2 = 102. Bits left over at the end are dropped.
      // Only the low bits of buffer are ever read, so it overflowing on long input is harmless.
      buffer = (buffer shl 5) or value
      if (bits + 5 >= 8) {
        bits -= 3
        out.add((buffer shr bits and 0xff).toByte())
      } else {
        bits += 5
      }
    }
    return out.toByteArray()
  }

  /** Code for the time step after the current one. */
  private fun _generateNextCode(secret: String, algorithm: String, digits: Int, period: Int): String? {
    val key = _base32Decode(secret) ?: return null
    // The counter is the current time step plus one. With period 30 at Unix second 95, the current
    // step is 3 and the code is for step 4.
    return _generateTOTPForCounter(key, System.currentTimeMillis() / 1000 / period + 1L, digits, algorithm)
  }

  private fun _generateTOTPForCounter(key: ByteArray, counter: Long, digits: Int, algorithm: String): String? {
    // Written as 8 bytes, most significant first. Counter 1 gives seven zero bytes, then 0x01.
    val message = ByteArray(8)
    var value = counter
    for (i in 7 downTo 0) {
      message[i] = (value and 0xffL).toByte()
      value = value shr 8
    }
    // Any other algorithm name falls back to HmacSHA1.
    val macName = when (algorithm.uppercase(Locale.ROOT)) {
      "SHA256" -> "HmacSHA256"
      "SHA512" -> "HmacSHA512"
      else -> "HmacSHA1"
    }
    return try {
      val mac = Mac.getInstance(macName)
      mac.init(SecretKeySpec(key, macName))
      val hash = mac.doFinal(message)
      // Dynamic truncation: 31 bits read at the offset given by the last nibble.
      val offset = hash[hash.size - 1].toInt() and 0xf
      // The offset is at most 15, so the four bytes read end by index 18, inside the 20-byte
      // HmacSHA1 output and the longer ones. The 0x7f mask clears the sign bit, so binary is never
      // negative.
      val binary = ((hash[offset].toInt() and 0x7f) shl 24) or
          ((hash[offset + 1].toInt() and 0xff) shl 16) or
          ((hash[offset + 2].toInt() and 0xff) shl 8) or
          (hash[offset + 3].toInt() and 0xff)
      // modulus is 10^digits, for example 1_000_000 for 6 digits. binary % modulus stays below
      // 2^31, so toInt is exact, and padStart keeps leading zeros: 12345 becomes "012345".
      var modulus = 1L
      repeat(digits) { modulus *= 10 }
      (binary % modulus).toInt().toString().padStart(digits, '0')
    } catch (e: Exception) {
      null
    }
  }
}
