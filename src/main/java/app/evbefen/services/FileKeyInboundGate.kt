package app.evbefen.services

/**
 * Decides whether a file key arriving from the server may be stored. Pure decisions: the keys, the
 * known senders and the app-data state come from [InboundFileKeyScreen], which does the I/O.
 *
 * - A shared-in key must open as a sealed box to the user's key pair.
 * - An owned key sealed by the user's own key must open with it.
 * - An owned key sealed by a device (an AP, `apEncPk` set) is taken only from a known device,
 *   only for a row the device introduced (flag `new`) and never over a key the row already has.
 * - For app rows, the app-data envelopes must be migrated first (ingest open); a legacy envelope
 *   arriving for a row whose local envelope is already app-data keeps the local one.
 */
object FileKeyInboundGate {

    /** The key field of a response. */
    sealed class IncomingKey {
        /** The raw envelope, when there is one. */
        open val envelope: ByteArray? get() = null

        /** No key in the response. */
        object Absent : IncomingKey()

        /** A key field that is not binary. */
        object Malformed : IncomingKey()

        class Present(val bytes: ByteArray) : IncomingKey() {
            override val envelope: ByteArray get() = bytes
        }
    }

    enum class UpdateKind { FULL_ROW, METADATA_ONLY }

    enum class Ownership { OWNED, SHARED_IN }

    enum class Reason(val label: String) {
        MALFORMED("malformed"),
        UNOPENABLE("unopenable"),
        SHAPE_FLIP("shape_flip"),
        UNKNOWN_SENDER("unknown_sender"),
        SENDER_WITHOUT_NEW_FLAG("sender_without_new_flag"),
        SENDER_OVER_EXISTING("sender_over_existing"),
    }

    /** The user's encryption key pair. */
    class Keys(val pk: ByteArray, val sk: ByteArray)

    /** App-data state of an app row: the app tags of the incoming and the local plaintext. */
    class AppContext(val incomingTag: String?, val cachedTag: String?, val ingestOpen: Boolean)

    sealed class Verdict {
        class Admit(val opened: FileKeyData?) : Verdict()
        /** Admitted, but the local app-data envelope stays and must be uploaded again. */
        class AdmitKeepLocal(val opened: FileKeyData?) : Verdict()
        class Reject(val reason: Reason) : Verdict()
        /** Not decidable now (no local key, or app data not migrated yet). */
        object DeferRetry : Verdict()
    }

    /** Classifies a raw response value: null is absent, bytes are present, anything else is malformed. */
    fun classify(raw: Any?): IncomingKey = when (raw) {
        null -> IncomingKey.Absent
        is ByteArray -> if (raw.isEmpty()) IncomingKey.Malformed else IncomingKey.Present(raw)
        else -> IncomingKey.Malformed
    }

    /**
     * The ownership to judge by: the local one, else the claimed one, else owned. Null when the
     * local row and the claim disagree (a shape flip).
     */
    fun resolveOwnership(own: Ownership?, claimed: Ownership?): Ownership? = when {
        own == null -> claimed ?: Ownership.OWNED
        claimed == null || claimed == own -> own
        else -> null
    }

    /** A short, loggable form of a public key. */
    fun describe(pk: ByteArray): String = pk.take(8).joinToString("") { "%02x".format(it) }

    fun evaluateField(
        incoming: IncomingKey,
        kind: UpdateKind,
        ownership: Ownership,
        introducedByNew: Boolean,
        ownKeyEnc: ByteArray?,
        appContext: AppContext?,
        keys: () -> Keys?,
        knownSenders: () -> List<ByteArray>,
    ): Verdict {
        val bytes = when (incoming) {
            IncomingKey.Malformed -> return Verdict.Reject(Reason.MALFORMED)
            IncomingKey.Absent -> return Verdict.Admit(null)
            is IncomingKey.Present -> incoming.bytes
        }
        // The key the row already has brings nothing new.
        if (ownKeyEnc != null && ownKeyEnc.contentEquals(bytes)) return Verdict.Admit(null)
        if (appContext != null && !appContext.ingestOpen) return Verdict.DeferRetry
        val own = keys() ?: return Verdict.DeferRetry

        if (ownership == Ownership.SHARED_IN) {
            val opened = FileEnc.openSharedFileKey(bytes, own.pk, own.sk) ?: return Verdict.Reject(Reason.UNOPENABLE)
            return Verdict.Admit(opened)
        }

        val enc = FileEnc.unpackEncFileKeyData(bytes) ?: return Verdict.Reject(Reason.MALFORMED)
        val sender = enc.apEncPk
        if (sender != null) {
            if (knownSenders().none { it.contentEquals(sender) }) return Verdict.Reject(Reason.UNKNOWN_SENDER)
            if (!introducedByNew) return Verdict.Reject(Reason.SENDER_WITHOUT_NEW_FLAG)
            // A full new row has no key of its own yet; an update must not swap one in.
            if (ownKeyEnc != null) return Verdict.Reject(Reason.SENDER_OVER_EXISTING)
        }
        val opened = FileEnc.decFileKey(enc, own.sk) ?: return Verdict.Reject(Reason.UNOPENABLE)

        if (appContext != null && ownKeyEnc != null &&
            _appDataEnvelopeKind(FileEnc, ownKeyEnc) == AppDataEnvelopeKind.APP_DATA &&
            _appDataEnvelopeKind(FileEnc, bytes) == AppDataEnvelopeKind.LEGACY
        ) {
            // A legacy envelope for another app is not the same row any more.
            if (appContext.incomingTag != appContext.cachedTag) return Verdict.Reject(Reason.SHAPE_FLIP)
            return Verdict.AdmitKeepLocal(opened)
        }
        return Verdict.Admit(opened)
    }
}
