package app.evbefen.services

import app.evbefen.models.TixDetail
import app.evbefen.models.TixItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Which feedback tickets have replies the user has not seen. For each ticket it keeps the last
 * change time (`ts_m`) the user has seen, per account, in the keychain under
 * [TixAccount.unreadKey]; a ticket whose server time is newer, or for which a reply was pushed,
 * is unread.
 */
class TixUnread {
    /** Binds a request to the account it was started for: results for another account are dropped. */
    data class Ticket(val account: TixAccount, internal val epoch: Long)

    private val lock = Any()
    private var account: TixAccount? = null
    private var epoch = 0L
    private var lastCheckMs = 0L
    /** Last seen `ts_m` per ticket uuid. */
    private val seen = mutableMapOf<String, Long>()
    /** Last known server `ts_m` per ticket uuid. */
    private val latest = mutableMapOf<String, Long>()
    private val pushed = mutableSetOf<String>()

    private val _unreadTickets = MutableStateFlow<Set<String>>(emptySet())
    val unreadTickets: StateFlow<Set<String>> = _unreadTickets.asStateFlow()

    private val _count = MutableStateFlow(0)
    val count: StateFlow<Int> = _count.asStateFlow()

    /** A ticket for the current account, or null when there is none. */
    fun ticket(): Ticket? = synchronized(lock) {
        val current = syncAccount() ?: return null
        Ticket(current, epoch)
    }

    /** Drops the state of the previous account and loads that of the current one. */
    fun accountChanged() {
        synchronized(lock) { syncAccount() }
    }

    fun observe(ticket: Ticket, list: List<TixItem>) = update(ticket) {
        list.forEach { note(it.uuid, it.tsM) }
    }

    fun observe(ticket: Ticket, detail: TixDetail) = update(ticket) { note(detail.uuid, detail.tsM) }

    fun viewed(ticket: Ticket, detail: TixDetail) = update(ticket) { markSeen(detail.uuid, detail.tsM) }

    /** Marks [tix] seen for the current account. */
    fun viewed(tix: TixDetail) {
        ticket()?.let { viewed(it, tix) }
    }

    /** The user's own new ticket has nothing unread; one not yet listed counts as read at its first listing. */
    fun created(ticket: Ticket, uuid: String) = update(ticket) { latest[uuid]?.let { markSeen(uuid, it) } }

    /** A reply to [uuid] was pushed. */
    fun notified(uuid: String) {
        val current = ticket() ?: return
        update(current) { pushed.add(uuid) }
    }

    /** Refreshes the ticket list when the last check is an hour old or more. */
    suspend fun checkIfDue() {
        val current = ticket() ?: return
        val now = System.currentTimeMillis()
        synchronized(lock) {
            if (now - lastCheckMs < CHECK_INTERVAL_MS) return
            lastCheckMs = now
        }
        TixAPI.list(current.account).onSuccess { observe(current, it) }
    }

    private fun note(uuid: String, tsM: Long) {
        latest[uuid] = maxOf(latest[uuid] ?: 0L, tsM)
        // A ticket first seen in the list counts as read up to that time.
        if (uuid !in seen) seen[uuid] = tsM
    }

    private fun markSeen(uuid: String, tsM: Long) {
        seen[uuid] = maxOf(seen[uuid] ?: 0L, tsM, latest[uuid] ?: 0L)
        pushed.remove(uuid)
    }

    private inline fun update(ticket: Ticket, block: () -> Unit) = synchronized(lock) {
        if (syncAccount() != ticket.account || ticket.epoch != epoch) return@synchronized
        block()
        save()
        publish()
    }

    /** Follows the current account; must hold [lock]. */
    private fun syncAccount(): TixAccount? {
        val current = TixAccount.current()
        if (current != account) {
            account = current
            epoch++
            lastCheckMs = 0L
            seen.clear(); latest.clear(); pushed.clear()
            current?.let { load(it) }
            publish()
        }
        return current
    }

    private fun load(account: TixAccount) {
        val json = KeychainMgr.getString(account.unreadKey) ?: return
        try {
            val obj = JSONObject(json)
            obj.optJSONObject("seen")?.let { o -> o.keys().forEach { seen[it] = o.getLong(it) } }
            obj.optJSONObject("latest")?.let { o -> o.keys().forEach { latest[it] = o.getLong(it) } }
            obj.optJSONArray("pushed")?.let { a -> for (i in 0 until a.length()) pushed.add(a.getString(i)) }
        } catch (e: Exception) {
            Logger.warning("[TixUnread] 未讀狀態無法讀取", "TixUnread")
        }
    }

    private fun save() {
        val current = account ?: return
        val obj = JSONObject()
            .put("seen", JSONObject(seen as Map<*, *>))
            .put("latest", JSONObject(latest as Map<*, *>))
            .put("pushed", org.json.JSONArray(pushed.toList()))
        if (!KeychainMgr.setString(current.unreadKey, obj.toString())) {
            Logger.warning("[TixUnread] 未讀狀態無法儲存", "TixUnread")
        }
    }

    private fun publish() {
        val unread = latest.filter { (uuid, ts) -> ts > (seen[uuid] ?: 0L) }.keys + pushed
        _unreadTickets.value = unread
        _count.value = unread.size
    }

    companion object {
        private const val CHECK_INTERVAL_MS = 3_600_000L
        val shared = TixUnread()
    }
}
