/*
 * Result of a ledger lookup: a record with its persisted flag, a missing account key, or
 * unavailable storage.
 */
package app.evbefen.services

internal sealed class AppDataEnvelopeResolution {
    class Record(val record: AppDataEnvelopeRecord, val persisted: Boolean) :
        AppDataEnvelopeResolution()

    object NoAccountKey : AppDataEnvelopeResolution()
    object Unavailable : AppDataEnvelopeResolution()
}
