package app.evbefen.services

import android.util.Base64

/**
 * The encryption public keys of every device (AP) the safe has had, kept per safe so that a file
 * key a device sealed stays acceptable after the device is removed from the list. Stored as
 * comma-separated Base64 under [KEY_PREFIX] + safe id.
 */
object KnownApSenders {
    const val KEY_PREFIX = "ap_sender_history_"
    private const val SEPARATOR = ","
    private val lock = Any()

    interface Store {
        fun read(key: String): String?
        fun write(key: String, value: String)
        fun remove(key: String)
    }

    private fun key(safeId: String) = KEY_PREFIX + safeId

    /** The stored keys of [safeId]; an unreadable entry is skipped. */
    fun load(safeId: String, store: Store): List<ByteArray> = synchronized(lock) {
        val raw = store.read(key(safeId)) ?: return@synchronized emptyList()
        raw.split(SEPARATOR).filter { it.isNotEmpty() }.mapNotNull {
            runCatching { Base64.decode(it, Base64.NO_WRAP) }.getOrNull()
        }
    }

    /** Adds [pks] to the history of [safeId]; nothing is written when all are known. */
    fun record(pks: List<ByteArray>, safeId: String, store: Store) = synchronized(lock) {
        val known = load(safeId, store)
        val all = merged(known, pks)
        if (all.size != known.size) {
            store.write(key(safeId), all.joinToString(SEPARATOR) { Base64.encodeToString(it, Base64.NO_WRAP) })
        }
    }

    /** [a] then the keys of [b] not in it, compared by content. */
    fun merged(a: List<ByteArray>, b: List<ByteArray>): List<ByteArray> {
        val out = a.toMutableList()
        b.forEach { pk -> if (out.none { it.contentEquals(pk) }) out.add(pk) }
        return out
    }

    fun clear(safeId: String, store: Store) = synchronized(lock) {
        store.remove(key(safeId))
    }
}
