/*
 * Tracks, per safe, whether a full snapshot recheck is still required, persisted through a Store
 * as a generation counter plus a flag. register raises the generation and sets the flag, begin
 * captures the current state in a Ticket, and complete clears the flag only when the run
 * succeeded, no upload was in flight, and no register happened since. Loads and saves run under
 * one shared lock, so a register cannot interleave with a clear.
 */
package app.evbefen.services

object FullSnapshotRecheck {
    private const val REQUIRED_TRUE = "1"
    private const val REQUIRED_FALSE = "0"
    private const val FIELD_SEPARATOR = ","

    private val lock = Any()

    const val KEY_PREFIX = "file_snapshot_recheck_"

    class State(val generation: Int, val required: Boolean)

    class Ticket internal constructor(
        val safeId: String,
        val required: Boolean,
        val generation: Int,
        val uploadInFlight: Boolean,
    )

    interface Store {
        fun read(key: String): String?
        fun write(key: String, value: String): Boolean
        fun remove(key: String): Boolean
    }

    fun storageKey(safeId: String): String = KEY_PREFIX + safeId

    // A missing entry means no recheck; an unreadable one forces a recheck.
    private fun load(safeId: String, store: Store): State {
        val raw = store.read(storageKey(safeId)) ?: return State(0, false)
        val fields = raw.split(FIELD_SEPARATOR)
        val generation = fields.getOrNull(0)?.toIntOrNull()
        val required = when (fields.getOrNull(1)) {
            REQUIRED_TRUE -> true
            REQUIRED_FALSE -> false
            else -> null
        }
        // Example: "3,1" gives State(3, true), while "3,x", "-1,0" or "3,1,2" all fall back to
        // State(0, true).
        if (fields.size != 2 || generation == null || generation < 0 || required == null) {
            return State(0, true)
        }
        return State(generation, required)
    }

    // Stored as "<generation>,<1|0>".
    private fun save(safeId: String, state: State, store: Store): Boolean {
        val raw = "${state.generation}$FIELD_SEPARATOR${if (state.required) REQUIRED_TRUE else REQUIRED_FALSE}"
        return store.write(storageKey(safeId), raw)
    }

    /**
     * Returns the new generation, or null when the write fails; an unreadable entry restarts at
     * generation 1.
     */
    fun register(safeId: String, store: Store): Int? = synchronized(lock) {
        val current = load(safeId, store)
        val next = State(current.generation + 1, true)
        if (save(safeId, next, store)) next.generation else null
    }

    fun isRequired(safeId: String, store: Store): Boolean = synchronized(lock) {
        load(safeId, store).required
    }

    fun allowsIncremental(ticket: Ticket): Boolean = !ticket.required

    fun begin(safeId: String, store: Store, uploadInFlight: Boolean): Ticket = synchronized(lock) {
        val state = load(safeId, store)
        Ticket(safeId, state.required, state.generation, uploadInFlight)
    }

    fun clear(safeId: String, completedGeneration: Int, store: Store): Boolean = synchronized(lock) {
        val current = load(safeId, store)
        // A register after begin raised the generation, so this completion is stale and the flag
        // stays set.
        if (current.generation != completedGeneration) return@synchronized false
        save(safeId, State(current.generation, false), store)
    }

    fun complete(ticket: Ticket, succeeded: Boolean, store: Store): Boolean {
        // A run that overlapped an upload cannot clear the flag; needsFollowUp reports whether
        // another run is needed.
        if (!succeeded || ticket.uploadInFlight) return false
        return clear(ticket.safeId, ticket.generation, store)
    }

    fun needsFollowUp(ticket: Ticket, uploadSucceeded: Boolean, store: Store): Boolean =
        uploadSucceeded && ticket.uploadInFlight && isRequired(ticket.safeId, store)

    fun generation(safeId: String, store: Store): Int = synchronized(lock) {
        load(safeId, store).generation
    }

    /**
     * After removal, load reports generation 0 with no recheck required.
     */
    fun reset(safeId: String, store: Store): Boolean = synchronized(lock) {
        store.remove(storageKey(safeId))
    }
}
