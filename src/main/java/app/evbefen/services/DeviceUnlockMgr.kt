package app.evbefen.services

import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Devices (apps) unlocked for a while: while a device is unlocked its decryption requests are
 * approved without asking. Also keeps, per safe, when each device last had a request approved, and
 * the session generation that request guards compare: it changes when the user's data is cleared,
 * so work started in an earlier session is dropped.
 */
object DeviceUnlockMgr {
    private val mutex = Any()
    private val expiries = mutableMapOf<String, Long>()
    /** Last use per safe id, then per app id (ms). */
    private val uses = mutableMapOf<String, MutableMap<String, Long>>()
    private var revision = 0L

    @Volatile
    @get:JvmName("sessionGenerationValue")
    var sessionGeneration = 0L
        private set

    fun getSessionGeneration(): Long = sessionGeneration

    private val _unlockedCount = MutableStateFlow(0)
    /** How many devices are unlocked now. */
    val unlockedCount: StateFlow<Int> = _unlockedCount.asStateFlow()

    /** Unlocks device [id] for [seconds] from now. */
    fun unlock(id: String, seconds: Long) = synchronized(mutex) {
        expiries[id] = System.currentTimeMillis() + seconds * 1000
        changed()
    }

    fun lock(id: String) = synchronized(mutex) {
        if (expiries.remove(id) != null) changed()
    }

    fun isUnlocked(id: String): Boolean = synchronized(mutex) {
        val until = expiries[id] ?: return false
        if (until > System.currentTimeMillis()) return true
        expiries.remove(id)
        changed()
        false
    }

    /** When the unlock of device [id] ends, or null when it is locked. */
    fun getExpiryTime(id: String): Date? = synchronized(mutex) {
        expiries[id]?.takeIf { it > System.currentTimeMillis() }?.let { Date(it) }
    }

    fun cleanupExpired() = synchronized(mutex) {
        val now = System.currentTimeMillis()
        if (expiries.values.removeAll { it <= now }) changed()
    }

    /** Records that requests of [appIds] were approved, unless the session changed since [generation]. */
    fun recordUse(appIds: Set<String>, safeId: String, generation: Long): Unit = synchronized(mutex) {
        if (generation != sessionGeneration || appIds.isEmpty()) return
        val now = System.currentTimeMillis()
        val bySafe = uses.getOrPut(safeId) { mutableMapOf() }
        appIds.forEach { bySafe[it] = now }
        revision++
    }

    fun lastUsed(id: String, safeId: String): Date? = synchronized(mutex) {
        uses[safeId]?.get(id)?.let { Date(it) }
    }

    fun removeUse(id: String) = synchronized(mutex) {
        uses.values.forEach { it.remove(id) }
        revision++
    }

    /** The revision of the unlock and use state, to tie a later [cleanupInvalidIds] to it. */
    fun currentRevision(): Long = synchronized(mutex) { revision }

    /**
     * Drops the unlocks and uses of devices that are not in [validIds], the server's list, unless the
     * state changed after [expectedRevision] or the session after [generation] was read.
     */
    fun cleanupInvalidIds(validIds: Set<String>, expectedRevision: Long, generation: Long): Unit = synchronized(mutex) {
        if (expectedRevision != revision || generation != sessionGeneration) return
        expiries.keys.retainAll(validIds)
        uses.values.forEach { it.keys.retainAll(validIds) }
        changed()
    }

    fun clearUserData() = synchronized(mutex) {
        expiries.clear()
        uses.clear()
        sessionGeneration++
        changed()
    }

    private fun changed() {
        revision++
        val now = System.currentTimeMillis()
        _unlockedCount.value = expiries.values.count { it > now }
    }
}
