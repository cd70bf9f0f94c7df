package app.evbefen.passwordgen

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Manages the list of active banner notifications.
 */
object BannerManager {
    private const val MAX_BANNERS = 3
    /**
     * The first id issued is 1.
     */
    private val idCounter = AtomicLong(0)
    private val _banners = MutableStateFlow(emptyList<BannerState>())
    val banners: StateFlow<List<BannerState>> = _banners.asStateFlow()

    /** The id counter under the names the Java callers read it by. */
    @JvmField val nextId: AtomicLong = idCounter
    @JvmField val lastShownAt: AtomicLong = idCounter

    @JvmStatic
    fun show(msg: String, type: BannerType) {
        // update may rerun this lambda on contention. Each rerun draws a new id, so ids stay
        // unique but may skip numbers.
        _banners.update { current ->
            // A banner with the same text and type is already listed.
            if (current.any { it.msg == msg && it.type == type }) return@update current
            val updated = current.toMutableList()
            updated.add(BannerState(msg, type, idCounter.incrementAndGet()))
            // The oldest banners are dropped first. With three listed, a fourth evicts the first.
            while (updated.size > MAX_BANNERS) updated.removeAt(0)
            updated
        }
    }

    @JvmStatic
    fun showDanger(msg: String) = show(msg, BannerType.DANGER)

    /** A banner without a kind is an information. */
    @JvmStatic fun show(msg: String) = show(msg, BannerType.INFO)
    @JvmStatic fun addMessage(msg: String, type: BannerType) = show(msg, type)
    @JvmStatic fun add(msg: String, type: BannerType) = show(msg, type)
    @JvmStatic fun addDanger(msg: String) = showDanger(msg)
    @JvmStatic fun showError(msg: String) = showDanger(msg)
    @JvmStatic fun error(msg: String) = showDanger(msg)

    @JvmStatic
    fun removeMessage(id: Long) {
        // An unknown id leaves the list unchanged.
        _banners.update { current -> current.filter { it.id != id } }
    }
}
