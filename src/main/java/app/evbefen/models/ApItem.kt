/*
 * Holds one AP item record with its capabilities, key bytes, timestamps, scope and optional unlock
 * expiry, and derives display and unlock state from these. Unlock state is checked against the
 * current clock on every read, so isUnlocked and timeRemaining can change while the object stays
 * the same. equals and hashCode are overridden so that encPk compares by content, not by
 * reference.
 */
package app.evbefen.models

import android.util.Base64
import java.util.Date

data class ApItem(
    val id: String,
    val name: String,
    val appName: String,
    val type: String = "ap",
    val capabilities: Set<String>,
    val encPk: ByteArray,
    val tsA: Date,
    val tsM: Date,
    val scope: Set<String>? = null,
    val fileId: String? = null,
    val appTag: String? = null,
    val scopeLocked: Boolean = false,
    val unlockExpiryTime: Date? = null
) {
    /**
     * Uses name only when appName is empty, and unlike listTitle it does not trim.
     */
    val displayName: String get() = if (appName.isEmpty()) name else appName

    val hasAppData: Boolean get() = capabilities.contains("app_data")

    val isAP: Boolean get() = capabilities.contains("ap")

    /** True for a full AP or for an item carrying app data. */
    val canAutoUnlock: Boolean get() = isAP || hasAppData

    /**
     * A name of only spaces, such as "  ", trims to empty and yields appName instead.
     */
    val listTitle: String get() {
        val t = name.trim()
        return if (t.isEmpty()) appName else t
    }

    /** App name when it differs from the trimmed item name, or null. */
    val listAppName: String? get() {
        val title = name.trim()
        return if (appName.isNotEmpty() && title.isNotEmpty() && appName != title) appName else null
    }

    val isUnlocked: Boolean
        get() {
            // With no expiry the item counts as locked, and an expiry equal to now is also locked
            // because after is strict.
            val expiry = unlockExpiryTime ?: return false
            return expiry.after(Date())
        }

    val timeRemaining: Double?
        get() {
            val expiry = unlockExpiryTime ?: return null
            // Gives seconds left as a fraction, so 1500 ms remaining gives 1.5; zero or negative
            // gives null.
            val remaining = (expiry.time - System.currentTimeMillis()) / 1000.0
            return if (remaining > 0) remaining else null
        }

    /** Public key as Base64 without line breaks. */
    val pkSummary: String get() {
        if (encPk.isEmpty()) return ""
        return Base64.encodeToString(encPk, Base64.NO_WRAP)
    }

    /**
     * Compares encPk with contentEquals, where the generated data-class equals would compare the
     * array by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApItem) return false
        return id == other.id && name == other.name && appName == other.appName && type == other.type &&
            capabilities == other.capabilities && encPk.contentEquals(other.encPk) && tsA == other.tsA &&
            tsM == other.tsM && scope == other.scope && fileId == other.fileId &&
            appTag == other.appTag && scopeLocked == other.scopeLocked &&
            unlockExpiryTime == other.unlockExpiryTime
    }

    override fun hashCode(): Int =
        listOf(
            id, name, appName, type, capabilities, encPk.contentHashCode(), tsA, tsM, scope, fileId, appTag,
            scopeLocked, unlockExpiryTime
        ).hashCode()
}
