package app.evbefen.services

import app.evbefen.models.LocalFile

// The FileEnc helpers written as functions taking the FileEnc first, in the form their callers
// use: members of FileEnc (`FileEnc.makeInboundScreen()`).

fun FileEnc.classifyResponseField(field: Any?) = classifyResponseField(this, field)
fun FileEnc.openInboundFileKey(id: String, incoming: ByteArray, isApp: Boolean) = openInboundFileKey(this, id, incoming, isApp)
internal fun FileEnc.makeInboundScreen() = makeInboundScreen(this)
fun FileEnc.envelopeToStore(decoded: ByteArray?, existing: LocalFile?) = envelopeToStore(this, decoded, existing)
fun FileEnc.isMalformedResponseField(field: Any?) = isMalformedResponseField(this, field)
fun FileEnc.appDataPlainTag(dataPlain: ByteArray?) = appDataPlainTag(this, dataPlain)
fun FileEnc.completeLocalAppEnvelope(
    backupEnvelope: ByteArray?, backupType: String, localType: String, addDefaultTagWhenLocalUntagged: Boolean,
    localDataPlain: ByteArray, localEnvelope: ByteArray?, origEncSk: ByteArray,
) = completeLocalAppEnvelope(this, backupEnvelope, backupType, localType, addDefaultTagWhenLocalUntagged, localDataPlain, localEnvelope, origEncSk)
fun FileEnc.holdsAppDataEnvelope(type: String, envelope: ByteArray?) = holdsAppDataEnvelope(this, type, envelope)
fun FileEnc.repackBackupEnvelope(envelope: ByteArray, type: String, backupPlain: ByteArray?, origEncSk: ByteArray) =
    repackBackupEnvelope(this, envelope, type, backupPlain, origEncSk)
