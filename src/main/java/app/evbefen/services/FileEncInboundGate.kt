package app.evbefen.services

import android.util.Base64

import app.evbefen.screens.AppState
import app.evbefen.models.LocalFile

private const val GATE_TAG = "FileKeyGate"

/** Wire coercion for a response's file-key field. */
fun classifyResponseField(enc: FileEnc, field: Any?): FileKeyInboundGate.IncomingKey =
    if (field is String)
        try {
            // NO_WRAP decoding; invalid Base64 throws IllegalArgumentException, which becomes
            // Malformed. Non-string fields, null included, go to classify unchanged.
            FileKeyInboundGate.classify(Base64.decode(field, Base64.NO_WRAP))
        } catch (e: IllegalArgumentException) {
            FileKeyInboundGate.IncomingKey.Malformed
        }
    else FileKeyInboundGate.classify(field)

/** Opens an inbound envelope through the inbound screen. Null = not admitted or not openable. */
fun openInboundFileKey(
    enc: FileEnc,
    id: String,
    incoming: ByteArray,
    isApp: Boolean,
): FileKeyData? {
    val existing = LocalFileMgr.getFile(id)
    val gate = makeInboundScreen(enc)
    val admission = gate.admit(
        id = id,
        incoming = FileKeyInboundGate.IncomingKey.Present(incoming),
        kind = FileKeyInboundGate.UpdateKind.METADATA_ONLY,
        incomingIsShared = if (existing == null) isApp else null,
        flags = existing?.flags ?: emptyList(),
        own = existing,
    )
    if (!admission.admitted) return null
    // Reuses a key the screen already opened; otherwise decFileKeyAuto is called, treating a row
    // with no local file as not shared.
    admission.opened?.let { return it }
    return enc.decFileKeyAuto(incoming, isShared = existing?.shareId != null)
}

/** Builds the inbound file-key screen for the current safe. */
internal fun makeInboundScreen(
    enc: FileEnc,
): app.evbefen.services.InboundFileKeyScreen {
    val scope = AppState.appScope
    val safeId = CryptoMgr.getSafeId()
    return app.evbefen.services.InboundFileKeyScreen(safeId)
}

/** Records the encryption public keys of all known APs as senders for the safe. */
fun seedApHistory(enc: FileEnc, safeId: String) {
    KnownApSenders.record(
        LocalFileMgr.getAps().map { it.encPk },
        safeId, LocalFileMgr.apHistoryStore(),
    )
}

/**
 * Envelope to store for a response: for an "app" row whose current envelope
 * is APP_DATA, a LEGACY envelope in the response does not replace it; in all
 * other cases the decoded envelope is stored.
 */
fun envelopeToStore(
    enc: FileEnc,
    decoded: ByteArray?,
    existing: LocalFile?,
): ByteArray? {
    val baseline = existing?.dataFilekey
    // Keeps an "app" row's APP_DATA envelope rather than letting a LEGACY one replace it. A null
    // decoded value is returned as null.
    return if (decoded != null && existing != null && existing.type == "app"
        && baseline != null
        && _appDataEnvelopeKind(enc, baseline) == AppDataEnvelopeKind.APP_DATA
        && _appDataEnvelopeKind(enc, decoded) == AppDataEnvelopeKind.LEGACY
    ) baseline else decoded
}

/** True only when a wire field classifies as malformed. */
fun isMalformedResponseField(enc: FileEnc, field: Any?): Boolean =
    classifyResponseField(enc, field) is FileKeyInboundGate.IncomingKey.Malformed
