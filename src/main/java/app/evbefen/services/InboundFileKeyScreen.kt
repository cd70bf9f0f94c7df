/*
 * Gathers the local inputs that FileKeyInboundGate needs for one inbound file-key update and turns
 * the gate's verdict into an Admission. admit works out ownership from the local entry and from
 * the incoming claim, and rejects before evaluation when the two cannot be resolved. Local keys
 * and known senders are passed as function references, so they are loaded only if the gate asks
 * for them, and then cached for the life of this instance. Deferred updates register a
 * full-snapshot recheck, and UNKNOWN_SENDER rejections schedule InboundFileKeyRetry.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

/**
 * 內向檔案金鑰更新的前置守門：決策交 [FileKeyInboundGate]，本類只做
 * I/O 協調——取本機條目、本機密鑰與已知寄件者，並把暫緩的更新
 * 登記完整快照複查。
 */
internal class InboundFileKeyScreen(private val safeId: String?) {

    /**
     * Becomes true once any recheck registration returns null during this instance's life, and is
     * never reset, so callers read it after their admit calls.
     */
    var recheckPersistFailed = false
        private set

    /**
     * A separate flag lets a missing key (null) be cached too, so the key store is queried at most
     * once.
     */
    private var keysLoaded = false
    private var cachedKeys: FileKeyInboundGate.Keys? = null
    private var cachedSenders: List<ByteArray>? = null

    private fun keys(): FileKeyInboundGate.Keys? {
        if (!keysLoaded) {
            keysLoaded = true
            if (CryptoMgr.hasEncKey()) {
                val sk = CryptoMgr.encSk()
                val pk = CryptoMgr.encPk()
                // Both halves must be present; if either is null, cachedKeys stays null.
                if (sk != null && pk != null) cachedKeys = FileKeyInboundGate.Keys(pk = pk, sk = sk)
            }
        }
        return cachedKeys
    }

    // 本機寄件者公鑰；有 safeId 時記錄並併入歷史寄件者。結果快取於本實例。
    private fun knownSenders(): List<ByteArray> {
        // An empty list is cached as well; only null triggers loading.
        cachedSenders?.let { return it }
        val own = LocalFileMgr.getAps().map { it.encPk }
        val known = if (safeId == null) own else {
            val store = LocalFileMgr.apHistoryStore()
            // The current senders are recorded before the history is loaded, so the merged list
            // includes them.
            KnownApSenders.record(own, safeId, store)
            KnownApSenders.merged(
                KnownApSenders.load(safeId, store),
                own,
            )
        }
        cachedSenders = known
        return known
    }

    private fun appContext(
        type: String?,
        incomingDataPlain: ByteArray?,
        own: LocalFile?,
    ): FileKeyInboundGate.AppContext? {
        // App context exists only when the incoming or the local entry is of type "app"; otherwise
        // the gate gets null.
        if (type != "app" && own?.type != "app") return null
        // Without a safeId, ingest counts as closed.
        val ingestOpen = safeId?.let { AppDataEnvelopePass.shared.isIngestOpen(it) } ?: false
        // 內向未帶資料時沿用本機條目的 dataPlain
        val incoming = FileEnc.appDataPlainTag(incomingDataPlain ?: own?.dataPlain)
        // When the incoming data is null, both tags come from the same local bytes.
        val cached = FileEnc.appDataPlainTag(own?.dataPlain)
        return FileKeyInboundGate.AppContext(
            incomingTag = incoming,
            cachedTag = cached,
            ingestOpen = ingestOpen,
        )
    }

    private fun deferWithRecheck(incomingId: String?, senderNote: String) {
        // 登記完整快照複查；無法持久化時標記 recheckPersistFailed
        if (safeId != null &&
            FullSnapshotRecheck.register(safeId, LocalFileMgr.snapshotRecheckStore()) == null
        ) {
            recheckPersistFailed = true
        }
        Logger.warning(
            "[FileKeyGate] ${senderNote}，暫不入庫並登記完整快照複查 id=$incomingId",
            "FileKeyGate",
        )
    }

    /**
     * 放行判定。准入時附上解開的 [FileKeyData]（可能為 null）。
     */
    fun admit(
        id: String,
        incoming: FileKeyInboundGate.IncomingKey,
        kind: FileKeyInboundGate.UpdateKind,
        incomingIsShared: Boolean?,
        flags: List<String>,
        own: LocalFile?,
        incomingType: String? = null,
        incomingDataPlain: ByteArray? = null,
    ): Admission {
        // A local entry with a shareId is SHARED_IN, one without a shareId is OWNED, and no local
        // entry gives null.
        val ownOwnership = when {
            own == null -> null
            own.shareId != null -> FileKeyInboundGate.Ownership.SHARED_IN
            else -> FileKeyInboundGate.Ownership.OWNED
        }
        // Null means the incoming update made no ownership claim.
        val claimedOwnership = incomingIsShared?.let {
            if (it) FileKeyInboundGate.Ownership.SHARED_IN else FileKeyInboundGate.Ownership.OWNED
        }
        // An unresolvable ownership is rejected as SHAPE_FLIP before any field evaluation.
        val ownership = FileKeyInboundGate.resolveOwnership(ownOwnership, claimedOwnership)
            ?: run {
                val reason = FileKeyInboundGate.Reason.SHAPE_FLIP
                Logger.error(
                    "[FileKeyGate] 拒絕遠端更新 id=$id reason=${reason.label}",
                    "FileKeyGate",
                )
                return Admission.reject(reason)
            }
        // An incoming update counts as introduced by new only when flags contains "new".
        val verdict = FileKeyInboundGate.evaluateField(
            incoming = incoming,
            kind = kind,
            ownership = ownership,
            introducedByNew = "new" in flags,
            ownKeyEnc = own?.dataFilekey,
            appContext = appContext(incomingType, incomingDataPlain, own),
            keys = ::keys,
            knownSenders = ::knownSenders,
        )
        return when (verdict) {
            is FileKeyInboundGate.Verdict.Admit ->
                Admission.admit(verdict.opened)
            is FileKeyInboundGate.Verdict.AdmitKeepLocal ->
                // 須先登記 App 資料補傳才可准入，否則暫緩
                if (safeId != null &&
                    AppDataEnvelopePass.shared.registerUploadForLegacyIncoming(safeId)
                ) {
                    Admission.admit(verdict.opened)
                } else {
                    deferWithRecheck(id, "登記 App 資料補傳失敗")
                    Admission.deferral
                }
            is FileKeyInboundGate.Verdict.Reject -> {
                Logger.error(
                    "[FileKeyGate] 拒絕遠端更新 id=$id reason=${verdict.reason.label}" +
                        senderNote(incoming, verdict.reason),
                    "FileKeyGate",
                )
                // 未知寄件者：排程背景補救重試
                if (verdict.reason == FileKeyInboundGate.Reason.UNKNOWN_SENDER) {
                    // A retry is scheduled only when the incoming key carries an envelope.
                    incoming.envelope?.let { InboundFileKeyRetry.schedule(id, it) }
                }
                Admission.reject(verdict.reason)
            }
            is FileKeyInboundGate.Verdict.DeferRetry -> {
                deferWithRecheck(id, "本機密鑰不可用或 App 資料改包未完成")
                Admission.deferral
            }
        }
    }

    /**
     * The sender's description is appended only for the three sender reasons, and an envelope that
     * fails to unpack yields an empty note.
     */
    private fun senderNote(incoming: FileKeyInboundGate.IncomingKey, reason: FileKeyInboundGate.Reason): String =
        when (reason) {
            FileKeyInboundGate.Reason.UNKNOWN_SENDER,
            FileKeyInboundGate.Reason.SENDER_WITHOUT_NEW_FLAG,
            FileKeyInboundGate.Reason.SENDER_OVER_EXISTING -> {
                val senderPk = incoming.envelope
                    ?.let { FileEnc.unpackEncFileKeyData(it)?.apEncPk }
                senderPk?.let { " sender=${FileKeyInboundGate.describe(it)}" } ?: ""
            }
            else -> ""
        }

    /**
     * A result takes one of three shapes: admitted with optional opened data, rejected with a
     * reason, or deferred with neither.
     */
    class Admission(
        val admitted: Boolean,
        /** 准入時解開的檔案金鑰資料（可能為 null） */
        val opened: FileKeyData?,
        val reason: FileKeyInboundGate.Reason?,
        val deferred: Boolean,
    ) {
        companion object {
            fun admit(opened: FileKeyData? = null) =
                Admission(admitted = true, opened = opened, reason = null, deferred = false)
            fun reject(reason: FileKeyInboundGate.Reason) =
                Admission(admitted = false, opened = null, reason = reason, deferred = false)
            /**
             * A single shared instance serves every deferral.
             */
            val deferral = Admission(admitted = false, opened = null, reason = null, deferred = true)
        }
    }
}
