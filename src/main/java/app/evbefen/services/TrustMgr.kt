/*
 * Keeps, for the signed-in account and environment, a sealed TrustState of owned, legacy-allowed
 * and quarantined record ids, and decides from it whether server plaintext and local rows may be
 * used, merged, uploaded or opened. phase() resolves and caches whether that state is sealed,
 * needs a first bootstrap, is unavailable or has no account, and most reads and writes check it
 * first; switching account or environment wipes all memory. judgePlaintext turns incoming bytes
 * into a verdict plus a TrustOp, and commit, commitAdmitted and commitBatch apply those ops,
 * snapshotting every in-memory field so that a failed store write or a failed persist callback can
 * be undone. Changes reach the store through mutate and flushLocked, which both end in
 * commitTrustState; it adopts a candidate only after the store's read-back decodes to the same
 * content. One reentrant lock guards the mutable fields, and quarantined ids are copied into
 * QuarantineMirror after each change so lookups skip the lock.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import localization.localize
import screens.AppContextHolder
import ui.showToast

/**
 * A single process-wide instance; its mutable fields are read and written inside `lock`, and
 * because JVM monitors are reentrant, the many synchronized methods here can call one another
 * without deadlocking.
 */
object TrustMgr {
    private const val TAG = "TrustMgr"

    /**
     * SEALED means a decoded state for the current account and environment is held; UNAVAILABLE
     * comes from a failed or undecodable store read; NEEDS_BOOTSTRAP means nothing usable is
     * stored for this account and environment.
     */
    enum class Phase {
        SEALED,
        NEEDS_BOOTSTRAP,
        UNAVAILABLE,
        NO_ACCOUNT
    }

    /**
     * ACCEPT is produced only when a legacy hash matches; UNMANAGED means no trust rules apply to
     * the row.
     */
    enum class Verdict {
        ACCEPT,
        QUARANTINE,
        UNMANAGED
    }

    /**
     * `op` is the effect that commit() applies later; it is null when there is nothing to
     * remember.
     */
    class Judged(val verdict: Verdict, val op: TrustOp? = null)

    /**
     * Raised by requestRefetch; cleared only by clearRefetch with the matching sequence number, or
     * by clear() and testReset().
     */
    @Volatile
    var needsRefetch: Boolean = false
        private set
    /**
     * Incremented on every request, so a consumer that finished a refetch started at seq 3 cannot
     * clear a flag raised again as seq 4 in the meantime.
     */
    @Volatile
    var refetchSeq: Int = 0
        private set
    /**
     * Makes the quarantine banner appear at most once until clear() or testReset() resets it.
     */
    private var bannerShown = false

    /**
     * CHANGED means the bytes the user reviewed no longer match what is now known, so the row
     * should be shown again.
     */
    enum class ConfirmResult {
        DONE, CHANGED, FAILED
    }

    /**
     * STALE: the account or environment changed after the candidate was built; READ_BACK: the
     * stored bytes did not decode to the same content.
     */
    enum class CommitResult {
        OK, ENCODE, TOO_LARGE, WRITE, READ_BACK, STALE
    }

    /**
     * Holds copies of every field that restoreBatch rewrites; `state` is deep-copied and the
     * collections are copied, while conversionSnapshot is held by reference.
     */
    class BatchSnapshot(
        val state: TrustState?,
        val phaseCache: Phase?,
        val cacheIdent: String?,
        val dirty: Boolean,
        val previews: Map<String, ByteArray>,
        val previewOrder: List<String>,
        val sharedVerified: Set<String>,
        val sharedFingerprints: Set<String>,
        val memQuarantined: Set<String>,
        val pendingOwned: Set<String>,
        val pendingConversions: Set<String>,
        val conversionSnapshot: TrustState?,
        val snapshotDirty: Boolean,
        val snapshotPendingOwned: Set<String>,
    )

    // ── Injected dependencies ──────────────────────────────────────────────
    @Volatile
    internal var store: TrustStore = KeychainTrustStore
    /**
     * Source of LocalFile rows and of local staging writes, used by judgePlaintext, canOpenURL,
     * mergeAllowed and confirmQuarantined.
     */
    @Volatile
    internal var local: TrustLocal = LiveTrustLocal
    /**
     * A null account makes phase() answer NO_ACCOUNT.
     */
    @Volatile
    internal var accountProvider: () -> String? = { SyncMgr.accountId }
    /**
     * Combined with the account into the cache key; a null environment makes bootstrap() return
     * false.
     */
    @Volatile
    internal var envProvider: () -> String? = { SyncMgr.env }
    /**
     * Supplies the timestamp of a new state, the 5 s commit throttle in mutate, and quarantine
     * record times.
     */
    @Volatile
    internal var clock: () -> Long = { System.currentTimeMillis() }
    /**
     * A suspend call that loadPreview and confirmQuarantined make outside the lock, so both
     * recheck the trust state after it returns.
     */
    @Volatile
    internal var serverPlainFetcher: suspend (String) -> ByteArray? = { id -> SyncMgr.fetchServerPlain(id) }
    /**
     * Localizes the message when an app context exists, otherwise shows the English text as is.
     */
    @Volatile
    internal var bannerSink: (String) -> Unit = { message ->
        val context = AppContextHolder.context
        showToast(if (context != null) localize(context, message) else message)
    }
    /**
     * Called outside the lock after a quarantined row is confirmed.
     */
    @Volatile
    internal var onConfirmed: () -> Unit = {}

    // ── Mutable state (guarded by lock) ────────────────────────────────────
    private val lock = Any()
    /**
     * Replaced on each successful commit; mutate works on deep copies, but in-batch conversions in
     * noteOwnedVerified edit this object in place.
     */
    internal var state: TrustState? = null
        private set

    // Quarantined ids are mirrored into QuarantineMirror so isQuarantined()
    // can answer without taking the lock.

    @Volatile
    var ingestFailed: Boolean = false
        /**
         * Raised when newly owned ids could not be stored or when batch conversions were rolled
         * back; read and reset by consumeIngestFailure.
         */
        private set

    /**
     * Last phase resolved for cacheIdent; beginIngest clears it so the next phase() re-reads the
     * store.
     */
    private var phaseCache: Phase? = null
    private var cacheIdent: String? = null
    /**
     * True while `state` holds changes that have not been written to the store yet.
     */
    private var dirty = false

    /**
     * Server plaintext kept for quarantined ids so the user can review it; at most MAX_PREVIEWS
     * entries, with eviction order kept in previewOrder.
     */
    private val previews = HashMap<String, ByteArray>()
    private val previewOrder = ArrayDeque<String>()
    /**
     * Shared-row verdicts live only in memory; they are never written to the store and dropMemory
     * loses them.
     */
    private val sharedVerified = HashSet<String>()
    private val sharedFingerprints = HashSet<String>()
    /**
     * Ids quarantined in memory, including those that have no hash or that exceed the cap of 2000
     * stored quarantine records.
     */
    private val memQuarantined = HashSet<String>()
    /**
     * Time of the last successful commit; mutate uses it to throttle non-write commits.
     */
    private var lastCommitMs = 0L
    /**
     * Counts store write attempts so atomically can tell whether the store may already hold a
     * batch's state.
     */
    private var persistAttemptCount = 0

    // Owned ids added by the current batch that are not committed yet.
    private val pendingOwned = HashSet<String>()
    // Legacy rows converted to owned inside the current batch; the state before
    // the first conversion is kept so a failed commit can be rolled back.
    private val pendingConversions = HashSet<String>()
    /**
     * Deep copy of state taken at the first legacy conversion of a batch; rollbackConversions
     * restores it.
     */
    private var conversionSnapshot: TrustState? = null
    private var snapshotDirty = false
    private val snapshotPendingOwned = HashSet<String>()
    /**
     * Per-thread flag set by inBatch; noteOwnedVerified defers legacy conversions only while it is
     * true on the calling thread.
     */
    private val batchMode = ThreadLocal<Boolean>()

    // ── Phase resolution ──────────────────────────────────────────────────
    fun phase(): Phase = synchronized(lock) {
        // Checked before the cache, so NO_ACCOUNT is never cached and signing in takes effect at
        // once.
        val account = accountProvider() ?: return@synchronized Phase.NO_ACCOUNT
        val environment = envProvider()
        // For example account "a1" with environment "prod" gives "a1|prod"; a null environment
        // gives "a1|null".
        val ident = "$account|$environment"
        // Switching account or environment discards all memory, including previews and batch
        // bookkeeping, before anything else is answered.
        if (cacheIdent != null && cacheIdent != ident) dropMemory()
        // A held state for the same account and environment wins over any cached phase.
        state?.let { if (it.accountId == account && it.env == environment) return@synchronized Phase.SEALED }
        phaseCache?.let { return@synchronized it }
        // The store is read only on a cache miss; the result is cached below, so a failed read
        // stays UNAVAILABLE until beginIngest, a commit or dropMemory resets the cache.
        val resolved: Phase = when (val result = store.read()) {
            is ReadResult.Failed -> Phase.UNAVAILABLE
            is ReadResult.Missing -> Phase.NEEDS_BOOTSTRAP
            is ReadResult.Found -> {
                val decoded = TrustState.decode(result.value)
                when {
                    // A stored value that cannot be decoded is treated as unavailable rather than
                    // as absent, so no new bootstrap overwrites it.
                    decoded == null -> {
                        Logger.error("[TrustMgr] 信任狀態損毀（schema／checksum 不符），fail-closed", TAG)
                        Phase.UNAVAILABLE
                    }
                    // A state sealed for another account or environment counts as missing, so
                    // bootstrap may replace it.
                    decoded.accountId != account || decoded.env != environment -> Phase.NEEDS_BOOTSTRAP
                    else -> {
                        // Adopting the stored state also loads its quarantined ids into the
                        // mirror.
                        state = decoded
                        syncMirror()
                        Phase.SEALED
                    }
                }
            }
        }
        phaseCache = resolved
        cacheIdent = ident
        resolved
    }

    /**
     * UNAVAILABLE counts as managed, so checks fail closed: isVerified then returns false because
     * no sealed state is held.
     */
    fun isManaged(): Boolean = when (phase()) {
        Phase.SEALED, Phase.UNAVAILABLE -> true
        Phase.NEEDS_BOOTSTRAP, Phase.NO_ACCOUNT -> false
    }

    fun isSealed(): Boolean = phase() == Phase.SEALED

    // ── Boot-time writes ──────────────────────────────────────────────────
    fun beginIngest() = synchronized(lock) {
        // Makes the next phase() re-read the store, unless a state matching the current account is
        // already held.
        phaseCache = null
        ingestFailed = false
    }

    /**
     * Read-and-reset, so each failure is reported to one caller only.
     */
    fun consumeIngestFailure(): Boolean = synchronized(lock) {
        val failed = ingestFailed
        ingestFailed = false
        failed
    }

    // First seal: legacy entries and owned ids are capped, then trimmed by 10%
    // per round while the sealed state is still too large to store.
    fun bootstrap(owned: Set<String>, legacy: Map<String, String>): Boolean = synchronized(lock) {
        // Returns false when already sealed, unavailable or without an account; bootstrap never
        // overwrites an existing sealed state.
        if (phase() != Phase.NEEDS_BOOTSTRAP) return@synchronized false
        val account = accountProvider() ?: return@synchronized false
        val seed = TrustState(account, envProvider() ?: return@synchronized false, clock())
        // Legacy entries are sorted by key and only the first 10000 kept, so the same input always
        // seeds the same set.
        for ((key, value) in legacy.entries.sortedBy { it.key }.take(10000)) {
            seed.legacyAllowedIds[key] = value
        }
        // Owned ids are capped at the 20000 lowest in sort order.
        seed.ownedVerifiedIds.addAll(owned.sorted().take(20000))
        // With headroom reserved, the limit is 943718 bytes instead of 1048576.
        var result = commitTrustState(seed, true)
        while (result == CommitResult.TOO_LARGE && seed.ownedVerifiedIds.isNotEmpty()) {
            // Example: 20000 owned ids drop the 2000 highest, then 1800 of the remaining 18000;
            // below 10 ids, maxOf still drops one per round.
            val drop = maxOf(1, seed.ownedVerifiedIds.size * 10 / 100)
            for (id in seed.ownedVerifiedIds.sorted().takeLast(drop)) {
                seed.ownedVerifiedIds.remove(id)
            }
            result = commitTrustState(seed, true)
        }
        // Legacy entries are trimmed only after every owned id is gone.
        while (result == CommitResult.TOO_LARGE && seed.legacyAllowedIds.isNotEmpty()) {
            val drop = maxOf(1, seed.legacyAllowedIds.size * 10 / 100)
            for (id in seed.legacyAllowedIds.keys.sorted().takeLast(drop)) {
                seed.legacyAllowedIds.remove(id)
            }
            result = commitTrustState(seed, true)
        }
        // The seed is adopted only by a successful commit; otherwise phase() still returns the
        // NEEDS_BOOTSTRAP cached at the start, whatever the last result was.
        if (phase() != Phase.SEALED) {
            Logger.error("[TrustMgr] 首次封存提交失敗（$result），維持未封存（遷移器不啟動）", TAG)
            return@synchronized false
        }
        Logger.success(
            "[TrustMgr] 首次封存完成：owned=${seed.ownedVerifiedIds.size} legacy=${seed.legacyAllowedIds.size}",
            TAG
        )
        true
    }

    /**
     * Wipes memory and the stored key; a failed removal is only logged, and the next phase() may
     * read the old value again.
     */
    fun clear() = synchronized(lock) {
        dropMemory()
        if (!store.remove()) {
            Logger.warning("[TrustMgr] 清除信任狀態 key 失敗", TAG)
        }
        bannerShown = false
        ingestFailed = false
        needsRefetch = false
    }

    fun judgePlaintext(id: String, kind: String?, bytes: ByteArray): Judged = synchronized(lock) {
        // Exempt kinds bypass trust entirely.
        if (isExemptType(kind)) return@synchronized Judged(Verdict.UNMANAGED)
        when (phase()) {
            Phase.NO_ACCOUNT, Phase.NEEDS_BOOTSTRAP -> Judged(Verdict.UNMANAGED)
            // No hash is attached, so commit() only keeps a preview and memory quarantine and
            // records nothing in the stored state.
            Phase.UNAVAILABLE -> Judged(Verdict.QUARANTINE, TrustOp.QuarantinePlain(bytes, null))
            Phase.SEALED -> {
                // Without a held state the row is quarantined with no op, so nothing is
                // remembered.
                val current = state ?: return@synchronized Judged(Verdict.QUARANTINE)
                val local = local.file(id)
                // A local row with unsynced edits is quarantined with no op, which keeps the
                // server bytes from replacing it.
                if (local?.needsSync == true) return@synchronized Judged(Verdict.QUARANTINE)
                val hash = sha256Hex(bytes)
                // Accepts only when the id is not owned and its legacy hash equals the SHA-256 hex
                // of these bytes; a missing or different hash quarantines the row together with
                // that hash.
                if (!current.ownedVerifiedIds.contains(id) && current.legacyAllowedIds[id] == hash) {
                    Judged(Verdict.ACCEPT, TrustOp.LegacyAccepted(hash))
                } else {
                    Judged(Verdict.QUARANTINE, TrustOp.QuarantinePlain(bytes, hash))
                }
            }
        }
    }

    fun requestRefetch() = synchronized(lock) {
        needsRefetch = true
        refetchSeq++
    }

    /**
     * Leaves the flag set if a newer request arrived after `seq` was read.
     */
    fun clearRefetch(seq: Int) = synchronized(lock) {
        if (seq == refetchSeq) needsRefetch = false
    }

    // ── Commit ────────────────────────────────────────────────────────────
    fun commit(effect: TrustEffect?, rowId: String): Boolean = synchronized(lock) {
        // No effect counts as success.
        if (effect == null) return@synchronized true
        for (entry in effect.entries) {
            // Only entries for rowId are applied; entries for other ids are ignored here.
            if (entry.id != rowId) continue
            // Only OwnedVerified can fail the call; every other op is applied without a result.
            when (val op = entry.op) {
                is TrustOp.OwnedVerified -> if (!noteOwnedVerified(rowId)) return@synchronized false
                is TrustOp.SharedVerified -> noteSharedVerified(rowId, op.fingerprint)
                is TrustOp.LegacyAccepted -> acceptLegacy(rowId, op.hash)
                is TrustOp.ForgetShared -> forgetSharedVerified(rowId)
                is TrustOp.QuarantinePlain -> {
                    // Without a hash (the UNAVAILABLE case), only the preview and the memory
                    // quarantine are kept.
                    op.hash?.let { recordQuarantine(rowId, it) }
                    remember(rowId, op.bytes)
                }
                is TrustOp.QuarantineMemory -> markQuarantined(rowId)
            }
            // A row can carry multiple effects; keep scanning instead of early-returning.
        }
        return@synchronized true
    }

    /// Applies the row's trust effect and then runs `persist`. When the effect
    /// touches the row, both run as one batch: a failed commit or a failed
    /// `persist` restores the in-memory trust state and requests a refetch.
    fun commitAdmitted(
        effect: TrustEffect?,
        rowId: String,
        persist: () -> Boolean = { true },
    ): Boolean = synchronized(lock) {
        // When no entry touches the row, persist runs alone, with no snapshot, rollback or
        // refetch.
        if (effect == null || effect.entries.none { it.id == rowId }) {
            return@synchronized persist()
        }
        // Runs the commit in batch mode, flushes it, then calls persist; any failure restores the
        // snapshot taken before.
        if (!atomically(true, persist, {
                commit(effect, rowId)
            })
        ) {
            // Asks for the server data again so the rolled-back row is judged anew.
            requestRefetch()
            return@synchronized false
        }
        return@synchronized true
    }

    /// Commits the effects of several rows and `persist` as one batch; any
    /// failure restores the in-memory trust state.
    fun commitBatch(
        items: List<Pair<TrustEffect?, String>>,
        persist: () -> Boolean = { true },
    ): Boolean = synchronized(lock) {
        // items.all stops at the first failed item and later items are never applied; the restored
        // snapshot also undoes the earlier ones.
        atomically(true, persist, {
            items.all { commit(it.first, it.second) }
        })
    }

    fun flush() = synchronized(lock) {
        flushLocked()
    }

    // Writes the candidate to the store and only adopts it once the read-back matches.
    internal fun commitTrustState(candidate: TrustState, reserveHeadroom: Boolean): CommitResult = synchronized(lock) {
        // Refuses a candidate built for an account or environment that is no longer current.
        if (accountProvider() != candidate.accountId || envProvider() != candidate.env) {
            return@synchronized CommitResult.STALE
        }
        val json = try {
            candidate.sealedJson()
        } catch (e: Exception) {
            Logger.error("[TrustMgr] 信任狀態序列化失敗", TAG, e)
            return@synchronized CommitResult.ENCODE
        }
        val bytes = json.toByteArray(Charsets.UTF_8)
        // Example: a 950000-byte JSON passes only without headroom, since the reserved limit is
        // 943718 and the full one 1048576.
        if (bytes.size > (if (reserveHeadroom) 943718 else 1048576)) {
            return@synchronized CommitResult.TOO_LARGE
        }
        // Counted before writing, so even a failed write makes atomically write the restored state
        // back.
        persistAttemptCount++
        if (!store.write(json)) return@synchronized CommitResult.WRITE
        // The store is read back and compared, not trusted from the write result alone.
        val result = store.read()
        val readBack = if (result is ReadResult.Found) TrustState.decode(result.value) else null
        if (readBack == null || !readBack.sameContent(candidate)) {
            return@synchronized CommitResult.READ_BACK
        }
        // The decoded read-back is adopted instead of the candidate, so memory matches exactly
        // what the store holds.
        state = readBack
        phaseCache = Phase.SEALED
        cacheIdent = "${candidate.accountId}|${candidate.env}"
        dirty = false
        // A successful commit ends the batch's bookkeeping: nothing is pending and no conversion
        // snapshot is kept.
        pendingOwned.clear()
        clearConversions()
        lastCommitMs = clock()
        syncMirror()
        CommitResult.OK
    }

    /**
     * Nestable: the previous flag value is restored afterwards, and the ThreadLocal entry is
     * removed when there was none before.
     */
    fun <T> inBatch(block: () -> T): T {
        val previous = batchMode.get()
        batchMode.set(true)
        try {
            return block()
        } finally {
            if (previous == null) batchMode.remove() else batchMode.set(previous)
        }
    }

    private fun atomically(write: Boolean, persist: () -> Boolean = { true }, block: () -> Boolean): Boolean {
        // Taken before the block so every in-memory change it makes can be undone.
        val snapshot = snapshotForBatch()
        val attempts = persistAttemptCount
        // In write mode the block runs with the batch flag, so legacy conversions are deferred and
        // stored by one flush.
        var ok = if (write) inBatch(block) else block()
        if (write) {
            // flushLocked reports some failures only through ingestFailed; consuming the flag also
            // clears a failure raised before this batch began.
            if (ok) flushLocked()
            if (consumeIngestFailure()) ok = false
        } else if (!ok) {
            consumeIngestFailure()
        }
        // persist runs only after a successful trust commit; its failure rolls the trust changes
        // back too.
        if (ok && persist()) return true
        restoreBatch(snapshot)
        // The store may already hold the batch's state; write the restored one back.
        if (persistAttemptCount != attempts) {
            val current = state
            if (current != null) {
                // Written without headroom, the larger limit, to give the restored state the best
                // chance to fit.
                val result = commitTrustState(current, false)
                if (result != CommitResult.OK) {
                    Logger.error("[TrustMgr] 回滾無法寫回呼叫前的信任狀態：$result", TAG)
                    // Left dirty so a later flush retries the write.
                    dirty = true
                }
            }
        }
        return false
    }

    private fun flushLocked() {
        // Does nothing unless changes are pending and the state is sealed.
        if (!dirty || phase() != Phase.SEALED) return
        val current = state ?: return
        // Conversions have removed legacy entries in memory, so they must be stored; this commit
        // uses the full size limit.
        if (pendingConversions.isNotEmpty()) {
            var result = commitTrustState(current, false)
            // Retries once without this batch's newly owned ids; converted ids stay owned because
            // their legacy entries are already gone.
            if (result == CommitResult.TOO_LARGE && pendingOwned.isNotEmpty()) {
                Logger.warning(
                    "[TrustMgr] 批次提交超出容量，捨棄本批新增的 ${pendingOwned.size} 筆 owned 後重試",
                    TAG
                )
                val trimmed = current.deepCopy()
                trimmed.ownedVerifiedIds.removeAll(pendingOwned.filter { it !in pendingConversions }.toSet())
                pendingOwned.clear()
                state = trimmed
                result = commitTrustState(trimmed, false)
            }
            // A failure restores the state from before the first conversion and raises
            // ingestFailed.
            if (result != CommitResult.OK) {
                Logger.error("[TrustMgr] 批次 legacy 撤銷提交失敗：$result，還原並放棄本輪", TAG)
                rollbackConversions()
                return
            }
        } else {
            // Without conversions, headroom is reserved.
            val result = commitTrustState(current, true)
            when (result) {
                CommitResult.OK -> {}
                // The state is full: this batch's newly owned ids are dropped, so those rows
                // remain unverified.
                CommitResult.TOO_LARGE -> {
                    if (pendingOwned.isNotEmpty()) {
                        Logger.warning(
                            "[TrustMgr] 信任狀態已達容量上限，本輪新增的 ${pendingOwned.size} 筆 owned 不追加",
                            TAG
                        )
                        val trimmed = current.deepCopy()
                        trimmed.ownedVerifiedIds.removeAll(pendingOwned)
                        pendingOwned.clear()
                        state = trimmed
                        val retry = commitTrustState(trimmed, true)
                        // If the retry fails too, the trimmed state stays in memory, still dirty.
                        if (retry != CommitResult.OK) {
                            Logger.warning("[TrustMgr] 容量回退後仍無法提交：$retry", TAG)
                            return
                        }
                    } else {
                        // Nothing new to drop; the state stays dirty for a later attempt.
                        Logger.warning("[TrustMgr] 增量信任狀態延後提交：$result", TAG)
                    }
                }
                else -> {
                    Logger.warning("[TrustMgr] 增量信任狀態延後提交：$result", TAG)
                    // Raises ingestFailed only when new owned ids are waiting, so atomically
                    // reports the batch as failed.
                    if (pendingOwned.isNotEmpty()) {
                        ingestFailed = true
                    }
                }
            }
        }
    }

    // Applies the change to a copy; commits at once when writing or when the
    // last commit is at least 5 s old, otherwise keeps it dirty in memory.
    private fun mutate(write: Boolean, reserveHeadroom: Boolean = true, block: (TrustState) -> Unit): Boolean {
        // Returns false without changes unless the state is sealed.
        if (phase() != Phase.SEALED) return false
        val current = state ?: return false
        // Works on a deep copy, so a failed write leaves the current state untouched.
        val next = current.deepCopy()
        block(next)
        // Example: last commit at 10000 ms and clock at 14000 ms gives 4000 < 5000, so a non-write
        // change stays dirty; at 15000 ms a commit is attempted.
        if (write || clock() - lastCommitMs >= 5000L) {
            // Headroom is reserved only for non-write commits; write commits may use the full
            // limit.
            val result = commitTrustState(next, reserveHeadroom && !write)
            if (result == CommitResult.OK) return true
            // A write failure returns false and keeps the old state.
            if (write) {
                Logger.error("[TrustMgr] 信任狀態提交失敗：$result", TAG)
                return false
            }
        }
        // A throttled or failed non-write change stays in memory, marked dirty, and still counts
        // as success.
        state = next
        dirty = true
        syncMirror()
        return true
    }

    private fun acceptLegacy(id: String, hash: String) {
        val current = state ?: return
        // Legacy acceptance never applies to owned ids or when the state is not sealed.
        if (phase() != Phase.SEALED || current.ownedVerifiedIds.contains(id)) return
        val legacyHash = current.legacyAllowedIds[id] ?: return
        // The hash must equal the baseline entry exactly; otherwise nothing changes.
        if (legacyHash != hash) return
        if (memQuarantined.remove(id)) syncMirror()
        // The stored quarantine record is removed lazily, through a non-write mutate.
        if (current.quarantinedIds[id] != null) {
            mutate(write = false) { it.quarantinedIds.remove(id) }
            syncMirror()
        }
    }

    private fun recordQuarantine(id: String, hash: String) {
        val current = state ?: return
        // The id is hidden in memory first, so the row stays hidden even when no stored record is
        // added.
        memQuarantined.add(id)
        syncMirror()
        // An id already quarantined in the stored state gets no new log, banner or record.
        if (current.quarantinedIds[id] != null) return
        Logger.warning("[TrustMgr] 隔離伺服器明文 id=$id（不在 legacy 基線或內容已變）", TAG)
        if (!bannerShown) {
            bannerShown = true
            bannerSink("Some records changed on the server could not be verified and are hidden. Open a record to review it.")
        }
        // Stored quarantine records are capped at 2000; beyond that the id is quarantined in
        // memory only.
        if (current.quarantinedIds.size < 2000) {
            mutate(write = false) {
                it.quarantinedIds[id] = TrustQuarantine(clock(), hash)
            }
        }
    }

    fun revokeLegacy(ids: Collection<String>): Boolean = synchronized(lock) {
        if (phase() != Phase.SEALED) return@synchronized false
        if (state == null) return@synchronized false
        // Conversions pending in the current batch are committed first.
        if (ids.any { pendingConversions.contains(it) }) {
            val pending = state ?: return@synchronized false
            val result = commitTrustState(pending, false)
            if (result != CommitResult.OK) {
                Logger.error("[TrustMgr] 批次內待撤銷的 legacy 提交失敗：$result", TAG)
                return@synchronized false
            }
        }
        val current = state ?: return@synchronized false
        val hit = ids.filter { current.legacyAllowedIds[it] != null }
        // No listed id has a legacy entry, so there is nothing to revoke.
        if (hit.isEmpty()) return@synchronized true
        // A write mutate, so the result reports whether the revocation was stored.
        mutate(write = true) { next ->
            for (id in hit) next.legacyAllowedIds.remove(id)
        }
    }

    fun revokeLegacy(id: String): Boolean = revokeLegacy(listOf(id))

    // ── Authorization (synchronized reads) ─────────────────────────────────
    fun isVerifiedForUse(file: LocalFile): Boolean {
        // Exempt kinds are always usable.
        if (isExemptType(file.type)) return true
        // Plaintext that does not decode to a non-empty string-keyed map is never usable.
        unpackMap(file.dataPlain) ?: return false
        return !file.needsSync && isVerified(file.id)
    }

    // Only verified plaintext is handed out for approval.
    fun metadataForApproval(file: LocalFile): ByteArray? =
        if (isVerifiedForUse(file)) file.dataPlain else byteArrayOf()

    /**
     * When not managed every id counts as verified.
     */
    fun isVerified(id: String): Boolean = synchronized(lock) {
        if (!isManaged()) return@synchronized true
        // Only a sealed state can verify; UNAVAILABLE therefore always answers false.
        val current = if (phase() == Phase.SEALED) state else null
        current != null &&
            !isQuarantined(id) &&
            (current.ownedVerifiedIds.contains(id) || sharedVerified.contains(id))
    }

    /**
     * Reads the mirror without taking the lock.
     */
    fun isQuarantined(id: String): Boolean = QuarantineMirror.contains(id)

    fun markQuarantined(id: String) {
        // An empty id is ignored.
        if (id.isEmpty()) return
        synchronized(lock) {
            memQuarantined.add(id)
            syncMirror()
        }
    }

    fun hasLegacy(id: String): Boolean = synchronized(lock) {
        val current = if (phase() == Phase.SEALED) state else null
        // Ids converted in the current batch still count as legacy, although their entries are
        // already gone from legacyAllowedIds.
        current != null && (current.legacyAllowedIds[id] != null || pendingConversions.contains(id))
    }

    fun isLegacyAuthorized(id: String, bytes: ByteArray): Boolean = synchronized(lock) {
        val current = if (phase() == Phase.SEALED) state else null
        current != null &&
            !isQuarantined(id) &&
            !current.ownedVerifiedIds.contains(id) &&
            current.legacyAllowedIds[id] == sha256Hex(bytes)
    }

    /**
     * The bytes must decode to a map; the sideband path also accepts owned ids that are not
     * quarantined.
     */
    fun isMigrationAuthorized(id: String, bytes: ByteArray, sideband: Boolean): Boolean =
        unpackMap(bytes) != null &&
            (isLegacyAuthorized(id, bytes) || (sideband && isOwnedForSideband(id)))

    fun isOwnedForSideband(id: String): Boolean = synchronized(lock) {
        val current = if (phase() == Phase.SEALED) state else null
        current != null && current.ownedVerifiedIds.contains(id) && !isQuarantined(id)
    }

    fun isOwned(id: String): Boolean = synchronized(lock) {
        phase() == Phase.SEALED && state?.ownedVerifiedIds?.contains(id) == true
    }

    // Owned ids are recorded in the batch when inside one; a legacy id outside a
    // batch is converted by an immediate commit.
    fun noteOwnedVerified(id: String): Boolean = synchronized(lock) {
        // Does nothing and reports success when the state is not sealed.
        if (phase() != Phase.SEALED) return@synchronized true
        val current = state ?: return@synchronized true
        val isLegacy = current.legacyAllowedIds[id] != null
        val wasQuarantined = current.quarantinedIds[id] != null
        val alreadyOwned = current.ownedVerifiedIds.contains(id)
        try {
            // Plain ids, and legacy ids inside a batch, are recorded in memory and stored by the
            // next flush.
            if (!isLegacy || batchMode.get() == true) {
                previews.remove(id)
                memQuarantined.remove(id)
                // An owned plain id with no stored quarantine needs no change.
                if (alreadyOwned && !isLegacy && !wasQuarantined) return@synchronized true
                // Past 20000 owned ids, a new plain id is not recorded, yet the call still reports
                // success.
                if (!alreadyOwned && current.ownedVerifiedIds.size >= 20000 && !isLegacy) return@synchronized true
                if (isLegacy) {
                    // The first conversion of a batch saves the state, dirty flag and pending
                    // owned ids so that flushLocked can roll them back.
                    if (conversionSnapshot == null) {
                        conversionSnapshot = current.deepCopy()
                        snapshotDirty = dirty
                        snapshotPendingOwned.clear()
                        snapshotPendingOwned.addAll(pendingOwned)
                    }
                    // Edits the live state in place; conversionSnapshot holds the copy used to
                    // undo this.
                    current.legacyAllowedIds.remove(id)
                    current.quarantinedIds.remove(id)
                    // The legacy entry is removed even when the owned cap keeps the id from being
                    // added.
                    if (current.ownedVerifiedIds.size < 20000 || current.ownedVerifiedIds.contains(id)) {
                        current.ownedVerifiedIds.add(id)
                    }
                    pendingConversions.add(id)
                } else {
                    current.quarantinedIds.remove(id)
                    // Only ids that were actually added are tracked, so a capacity trim removes
                    // only those.
                    if (current.ownedVerifiedIds.add(id)) {
                        pendingOwned.add(id)
                    }
                }
                dirty = true
                true
            } else {
                // A legacy id outside a batch is converted by an immediate stored write.
                val ok = mutate(write = true) { next ->
                    next.legacyAllowedIds.remove(id)
                    next.quarantinedIds.remove(id)
                    if (next.ownedVerifiedIds.size < 20000 || next.ownedVerifiedIds.contains(id)) {
                        next.ownedVerifiedIds.add(id)
                    }
                }
                if (ok) {
                    previews.remove(id)
                    memQuarantined.remove(id)
                    true
                } else {
                    // A failed write flags ingestFailed, which the surrounding atomically call
                    // reports as a failure.
                    ingestFailed = true
                    false
                }
            }
        } finally {
            // Runs on every path, early returns included, so the mirror matches memory.
            syncMirror()
        }
    }

    /**
     * Shared rows are never staged; a row with unsynced edits only when its plaintext equals the
     * frozen bytes.
     */
    fun canStage(file: LocalFile, frozen: ByteArray): Boolean =
        file.shareId == null && (!file.needsSync || file.dataPlain.contentEquals(frozen))

    /**
     * Unmanaged state allows any URL.
     */
    fun canOpenURL(id: String, url: String): Boolean {
        if (!isManaged()) return true
        val file = local.file(id) ?: return false
        if (!isVerifiedForUse(file)) return false
        val map = unpackMap(file.dataPlain) ?: return false
        // The URL is read from key "url", falling back to "u", and must match exactly.
        val stored = map["url"] as? String ?: map["u"] as? String
        return stored == url
    }

    fun mergeAllowed(kind: String?, id: String, effect: TrustEffect? = null): Boolean {
        if (!isManaged()) return true
        val file = local.file(id)
        if (isExemptType(file?.type)) return true
        // A quarantined id only passes when this effect clears the quarantine.
        val suppressed = isQuarantined(id) && (effect == null || !effect.clearsQuarantine(id))
        // Requires a sealed state; kinds "verified" and "unmanaged" pass, a null kind needs
        // isVerified, and any other kind is refused.
        return phase() == Phase.SEALED && !suppressed && when (kind) {
            "verified", "unmanaged" -> true
            null -> isVerified(id)
            else -> false
        }
    }

    fun isUploadBlocked(file: LocalFile, fromIntegrate: Boolean): Boolean {
        if (isExemptType(file.type)) return false
        // Quarantined rows are blocked even when the state is not managed.
        if (isQuarantined(file.id)) return true
        // Unshared rows under management upload only when the call comes from integrate; shared
        // rows are not blocked here.
        if (file.shareId == null && isManaged()) return !fromIntegrate
        return false
    }

    fun unpackMap(bytes: ByteArray?): Map<String, Any?>? {
        // Null is returned for empty input, a value that is not a map, an empty map, or any key
        // that is not a String.
        if (bytes == null || bytes.isEmpty()) return null
        val map = MsgPack.unpack(bytes) as? Map<*, *> ?: return null
        if (map.isEmpty()) return null
        if (!map.keys.all { it is String }) return null
        @Suppress("UNCHECKED_CAST")
        return map as Map<String, Any?>
    }

    /**
     * Only kinds "app" and "sso" are exempt.
     */
    fun isExemptType(kind: String?): Boolean = kind == "app" || kind == "sso"

    fun sha256Hex(data: ByteArray): String = TrustHash.sha256Hex(data)

    // ── Preview cache ─────────────────────────────────────────────────────
    fun previewBytes(id: String): ByteArray? =
        synchronized(lock) { previews[id]?.copyOf() }

    /**
     * Checked before the fetch and again under the lock afterwards, since the state may change
     * while the fetch is suspended.
     */
    suspend fun loadPreview(id: String): Boolean {
        if (!canLoadPreview(id)) return false
        val fetched = serverPlainFetcher(id) ?: return false
        return synchronized(lock) {
            if (canLoadPreview(id) && unpackMap(fetched) != null) {
                remember(id, fetched)
                true
            } else {
                false
            }
        }
    }

    // Confirms a quarantined row only if the preview the user saw still
    // matches both the local preview and the server plaintext.
    suspend fun confirmQuarantined(id: String, bytes: ByteArray): ConfirmResult {
        // A return inside this inline synchronized block exits confirmQuarantined itself.
        val frozen = synchronized(lock) {
            if (phase() != Phase.SEALED) return ConfirmResult.FAILED
            val preview = previews[id] ?: return ConfirmResult.FAILED
            if (!preview.contentEquals(bytes)) return ConfirmResult.CHANGED
            preview.copyOf()
        }
        // The frozen preview must decode to a map before anything is staged.
        if (unpackMap(frozen) == null) return ConfirmResult.FAILED
        val file = local.file(id) ?: return ConfirmResult.FAILED
        if (!canStage(file, frozen)) return ConfirmResult.FAILED
        // Fetched outside the lock, which is why the preview is checked again below.
        val server = serverPlainFetcher(id) ?: return ConfirmResult.FAILED
        val unchanged = synchronized(lock) {
            val preview = previews[id]
            phase() == Phase.SEALED && preview != null && preview.contentEquals(frozen)
        }
        if (!unchanged) return ConfirmResult.FAILED
        // The server copy changed since review: a decodable map replaces the preview, and CHANGED
        // asks the user to look again.
        if (!server.contentEquals(frozen)) {
            if (MsgPack.unpack(server) is Map<*, *>) {
                synchronized(lock) {
                    remember(id, server)
                }
            }
            return ConfirmResult.CHANGED
        }
        // The row is staged locally before the quarantine is lifted; a staging failure changes no
        // trust state.
        if (!local.stage(id, frozen)) return ConfirmResult.FAILED
        val committed = synchronized(lock) {
            val preview = previews[id]
            // Third check of the preview; the removal is a write mutate, so the quarantine is
            // cleared in the store before the preview is dropped.
            if (phase() == Phase.SEALED && preview != null && preview.contentEquals(frozen) &&
                mutate(write = true) { it.quarantinedIds.remove(id) }
            ) {
                previews.remove(id)
                memQuarantined.remove(id)
                syncMirror()
                true
            } else {
                false
            }
        }
        if (!committed) return ConfirmResult.FAILED
        onConfirmed()
        return ConfirmResult.DONE
    }

    // ── Shared verification ───────────────────────────────────────────────
    fun noteSharedVerified(id: String, fingerprint: String) {
        // Shared verdicts stay in memory while the stored quarantine record is removed lazily.
        synchronized(lock) {
            sharedVerified.add(id)
            sharedFingerprints.add(fingerprint)
            previews.remove(id)
            memQuarantined.remove(id)
            if (state?.quarantinedIds?.get(id) != null) {
                mutate(write = false) { it.quarantinedIds.remove(id) }
            }
            syncMirror()
        }
    }

    /**
     * Returns whether the id had been verified; its fingerprint stays known.
     */
    fun forgetSharedVerified(id: String): Boolean = synchronized(lock) {
        sharedVerified.remove(id)
    }
    fun sharedFingerprintKnown(fingerprint: String): Boolean =
        synchronized(lock) { sharedFingerprints.contains(fingerprint) }

    // ── Shared logic helpers ──────────────────────────────────────────────
    private const val MAX_PREVIEWS = 200

    /**
     * Removes order entries whose previews were already dropped elsewhere, such as by
     * noteOwnedVerified.
     */
    private fun remember(id: String, bytes: ByteArray) {
        previewOrder.retainAll { it in previews }
        // Storing a preview again for the same id keeps its original eviction position.
        if (previews[id] == null) previewOrder.addLast(id)
        previews[id] = bytes.copyOf()
        // A remembered preview always marks the id quarantined in memory.
        memQuarantined.add(id)
        syncMirror()
        // Example: a 201st id evicts the oldest remembered preview.
        while (previewOrder.size > MAX_PREVIEWS) {
            previews.remove(previewOrder.removeFirst())
        }
    }

    // A preview is only fetched for a quarantined row that has none yet.
    private fun canLoadPreview(id: String): Boolean = synchronized(lock) {
        // Only a quarantined row under a sealed state without a preview yet may fetch one.
        phase() == Phase.SEALED && isQuarantined(id) && previews[id] == null
    }

    private fun clearConversions() {
        pendingConversions.clear()
        conversionSnapshot = null
        snapshotDirty = false
        snapshotPendingOwned.clear()
    }

    /**
     * Without a snapshot only the bookkeeping is cleared; ingestFailed is still raised.
     */
    private fun rollbackConversions() {
        val snapshot = conversionSnapshot
        if (snapshot != null) {
            state = snapshot
            dirty = snapshotDirty
            pendingOwned.clear()
            pendingOwned.addAll(snapshotPendingOwned)
        }
        clearConversions()
        ingestFailed = true
        syncMirror()
    }

    /**
     * Touches memory only; the store, bannerShown, ingestFailed and the refetch flags are kept.
     */
    private fun dropMemory() {
        state = null
        phaseCache = null
        cacheIdent = null
        dirty = false
        previews.clear()
        previewOrder.clear()
        sharedVerified.clear()
        sharedFingerprints.clear()
        memQuarantined.clear()
        pendingOwned.clear()
        clearConversions()
        syncMirror()
    }

    private fun snapshotForBatch(): BatchSnapshot = BatchSnapshot(
        state?.deepCopy(),
        phaseCache,
        cacheIdent,
        dirty,
        HashMap(previews),
        ArrayList(previewOrder),
        HashSet(sharedVerified),
        HashSet(sharedFingerprints),
        HashSet(memQuarantined),
        HashSet(pendingOwned),
        HashSet(pendingConversions),
        conversionSnapshot,
        snapshotDirty,
        HashSet(snapshotPendingOwned),
    )

    /**
     * Writes back every field captured by snapshotForBatch, then rebuilds the mirror.
     */
    private fun restoreBatch(snapshot: BatchSnapshot) {
        state = snapshot.state
        phaseCache = snapshot.phaseCache
        cacheIdent = snapshot.cacheIdent
        dirty = snapshot.dirty
        previews.clear()
        previews.putAll(snapshot.previews)
        previewOrder.clear()
        previewOrder.addAll(snapshot.previewOrder)
        sharedVerified.clear()
        sharedVerified.addAll(snapshot.sharedVerified)
        sharedFingerprints.clear()
        sharedFingerprints.addAll(snapshot.sharedFingerprints)
        memQuarantined.clear()
        memQuarantined.addAll(snapshot.memQuarantined)
        pendingOwned.clear()
        pendingOwned.addAll(snapshot.pendingOwned)
        pendingConversions.clear()
        pendingConversions.addAll(snapshot.pendingConversions)
        conversionSnapshot = snapshot.conversionSnapshot
        snapshotDirty = snapshot.snapshotDirty
        snapshotPendingOwned.clear()
        snapshotPendingOwned.addAll(snapshot.snapshotPendingOwned)
        syncMirror()
    }

    /**
     * The mirror is replaced as a whole with the union of memory and stored quarantine ids.
     */
    private fun syncMirror() {
        val ids = HashSet(memQuarantined)
        state?.let { ids.addAll(it.quarantinedIds.keys) }
        QuarantineMirror.replace(ids)
    }

    // ── Row id changes ────────────────────────────────────────────────────
    /**
     * Moves every trust reference of row [from] (stored state, shared verdicts, memory
     * quarantine, previews, batch bookkeeping) to row [to]; returns the places that held one.
     */
    internal fun moveRowRefs(from: String, to: String): Set<String> = synchronized(lock) {
        // Records the name of each place that held `from`; in a map, an existing entry for `to` is
        // overwritten.
        val moved = HashSet<String>()
        fun MutableSet<String>.move(place: String) {
            if (remove(from)) { add(to); moved.add(place) }
        }
        fun <V> MutableMap<String, V>.move(place: String) {
            remove(from)?.let { put(to, it); moved.add(place) }
        }
        sharedVerified.move("sharedVerified")
        memQuarantined.move("memQuarantined")
        pendingOwned.move("pendingOwned")
        pendingConversions.move("pendingConversions")
        previews.move("previews")
        // The moved id keeps its position in the eviction order.
        val at = previewOrder.indexOf(from)
        if (at >= 0) previewOrder[at] = to
        val current = state
        // Goes through a non-write mutate, so the change may stay dirty in memory; "state" is
        // reported only when mutate succeeds, which requires a sealed state.
        if (current != null && (from in current.ownedVerifiedIds ||
                from in current.legacyAllowedIds || from in current.quarantinedIds)
        ) {
            // The stored state changes through mutate(), so it is committed like any other change.
            if (mutate(write = false) { next ->
                    next.ownedVerifiedIds.move("state")
                    next.legacyAllowedIds.move("state")
                    next.quarantinedIds.move("state")
                }
            ) moved.add("state")
        }
        syncMirror()
        moved
    }

    // ── Test hooks ────────────────────────────────────────────────────────
    internal fun testInstall(s: TrustState): Boolean = synchronized(lock) {
        // Drops memory first, so the installed state replaces everything held before.
        dropMemory()
        commitTrustState(s, false) == CommitResult.OK
    }

    /**
     * Also resets the flags and the commit throttle that dropMemory keeps.
     */
    internal fun testReset() = synchronized(lock) {
        dropMemory()
        bannerShown = false
        ingestFailed = false
        needsRefetch = false
        refetchSeq = 0
        lastCommitMs = 0L
    }
}
