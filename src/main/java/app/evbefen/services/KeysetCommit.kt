/*
 * Checks and writes a user's keyset in one batch. plan rejects secret keys that have no safe id or
 * are not exactly 32 bytes long. commit gathers string entries and per-safe-id byte entries into
 * ordered maps. It adds envelope entries when an encryption key is written, then passes everything
 * to a single setAll call.
 */
package app.evbefen.services

object KeysetCommit {
    const val KC_SAFE_ID = "kl.safe_id"
    const val KC_NICKNAME = "kl.nickname"

    private const val SECRET_KEY_BYTES = 32

    fun encSkKey(safeId: String): String = "user_${safeId}_encSk"
    fun signSkKey(safeId: String): String = "user_${safeId}_signSk"

    fun plan(writes: KeysetWrites, defaultSafeId: String?): KeysetWrites? {
        // An explicit safeId wins. With writes.safeId null and default "abc", the keys become
        // "user_abc_encSk" and "user_abc_signSk".
        val targetSafeId = writes.safeId ?: defaultSafeId
        if (writes.encSk != null || writes.signSk != null) {
            if (targetSafeId.isNullOrEmpty()) return null
        }
        if (writes.encSk != null && writes.encSk.size != SECRET_KEY_BYTES) return null
        if (writes.signSk != null && writes.signSk.size != SECRET_KEY_BYTES) return null
        return writes
    }

    fun commit(store: KeysetWriter, writes: KeysetWrites, defaultSafeId: String?): Boolean {
        val planned = plan(writes, defaultSafeId) ?: return false
        val safeId = planned.safeId ?: defaultSafeId
        val bytes = linkedMapOf<String, ByteArray>()
        val strings = linkedMapOf<String, String>()
        // Only an explicitly given safeId is stored under KC_SAFE_ID. A default is used only to
        // build key names.
        planned.safeId?.let { strings[KC_SAFE_ID] = it }
        planned.nickname?.let { strings[KC_NICKNAME] = it }

        if (safeId != null) {
            planned.encSk?.let { bytes[encSkKey(safeId)] = it }
            planned.signSk?.let { bytes[signSkKey(safeId)] = it }
        }

        if (safeId != null && planned.encSk != null) {
            // If envelope entries cannot be built, nothing at all is written.
            val envelopeEntries = AppDataEnvelopeState.creationEntries(safeId, store) ?: return false
            bytes.putAll(envelopeEntries)
        }

        // An empty request returns false without calling setAll.
        if (bytes.isEmpty() && strings.isEmpty()) return false
        return store.setAll(bytes, strings)
    }
}
