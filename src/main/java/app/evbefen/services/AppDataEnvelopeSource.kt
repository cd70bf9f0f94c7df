/*
 * Where an envelope comes from: existing local and response bytes, or freshly created.
 */
package app.evbefen.services

internal sealed class AppDataEnvelopeSource {
    class Existing(val local: ByteArray?, val response: ByteArray) : AppDataEnvelopeSource()
    object Fresh : AppDataEnvelopeSource()
}
