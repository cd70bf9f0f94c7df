/*
 * Keeps one random UUID per account in storage keyed by the account's ownerKey, reached through
 * injected read and write functions. It creates the id on first request and reports presence three
 * ways: found, missing or unreadable. Both public methods are synchronized on the instance, so
 * create-then-store sequences on one instance never interleave.
 */
package app.evbefen.services

import java.util.UUID

/** Device-bound random ticket identifier. */
class TixDeviceId internal constructor(
    private val read: (String) -> ReadResult<String> = KeychainMgr::getStringResult,
    private val write: (String, String) -> Boolean = KeychainMgr::setString,
    private val newId: () -> String = { UUID.randomUUID().toString() }
) {
    // Accepts only strings that parse as a UUID and print back the same apart from case; e.g.
    // "1-1-1-1-1" parses but prints as 00000001-0001-0001-0001-000000000001, so it is rejected.
    private fun _valid(s: String): String {
        val valid = runCatching { UUID.fromString(s).toString().equals(s, ignoreCase = true) }.getOrDefault(false)
        if (!valid) throw IllegalStateException("device_id_unavailable")
        return s
    }

    @Synchronized
    fun exists(account: TixAccount): Boolean? {
        // Returns null rather than false on a failed read, so callers can tell an unreadable store
        // from an absent id.
        return when (read(account.ownerKey)) {
            is ReadResult.Found -> true
            ReadResult.Missing -> false
            is ReadResult.Failed -> null
        }
    }

    @Synchronized
    fun getOrCreate(account: TixAccount): String {
        when (val current = read(account.ownerKey)) {
            is ReadResult.Found -> return _valid(current.value)
            ReadResult.Missing -> Unit
            is ReadResult.Failed -> throw IllegalStateException("device_id_unavailable")
        }
        val created = _valid(newId())
        if (!write(account.ownerKey, created)) throw IllegalStateException("device_id_unavailable")
        // Read back to make sure the stored value is the one just written.
        val reread = read(account.ownerKey)
        // Throws unless the re-read finds exactly the generated value, so no id is returned that
        // the store does not hold.
        if (reread !is ReadResult.Found || reread.value != created) {
            throw IllegalStateException("device_id_unavailable")
        }
        return created
    }
    companion object { val shared = TixDeviceId() }
}
