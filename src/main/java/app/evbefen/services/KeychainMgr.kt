/*
 * Keeps secrets in a single key-value store: every read, write and removal is forwarded to the
 * SecureStore held in _store. Until init succeeds, that store has no backing storage. A successful
 * init swaps in one backed by EncryptedSharedPreferences under an AES256-GCM master key. Byte
 * arrays cross the store as Base64 NO_WRAP strings, through _encode and _decode.
 */
package app.evbefen.services

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.util.concurrent.atomic.AtomicBoolean

object KeychainMgr : KeysetWriter {
    const val PREFS_NAME = "evbefen_secure_prefs"
    private const val PROBE_KEY = "kl.safe_id"

    /**
     * Volatile so that threads already using the object see the store that init swaps in.
     */
    @Volatile private var _store: SecureStore = SecureStore(SecureStoreGate.machine(), null, ::_encode, ::_decode)
    @Volatile var lastInitError: String? = null; private set
    private val _initStarted = AtomicBoolean(false)

    private fun _encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
    private fun _decode(data: String): ByteArray = Base64.decode(data, Base64.NO_WRAP)

    /**
     * Opens the encrypted preferences once, unless SecureStoreGate reports the
     * store as unavailable. Until then the store has no backing key-value storage.
     */
    fun init(context: Context): Boolean {
        val gate = SecureStoreGate
        // This check comes before the flag, so an Unavailable gate leaves _initStarted unset and a
        // later call can still try.
        if (gate.state.value is SecureStoreState.Unavailable) return false
        // Only the first caller gets past this line, and the flag is never reset. Later calls
        // return false even after a success, and a failed attempt is never retried.
        if (!_initStarted.compareAndSet(false, true)) return false
        return try {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            val prefs: SharedPreferences = EncryptedSharedPreferences.create(
                context, PREFS_NAME, masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            // The gate's machine is fetched again here, rather than reusing the one from the
            // placeholder store.
            _store = SecureStore(gate.machine(), EncryptedKv(prefs), ::_encode, ::_decode)
            Logger.info("安全儲存初始化成功", tag = "KeychainMgr"); true
        } catch (e: Throwable) {
            // Only the exception's class name is kept, not its message.
            lastInitError = e::class.java.simpleName
            Logger.error("安全儲存初始化失敗", tag = "KeychainMgr", e = e); false
        }
    }

    /** True unless reading the probe key fails. */
    fun probe(): Boolean = _store.getString(PROBE_KEY) !is ReadResult.Failed

    override fun setAll(bytes: Map<String, ByteArray>, strings: Map<String, String>): Boolean =
        _store.setAll(bytes, strings)

    /**
     * Kotlin picks the overload by argument type, so ByteArray values go to setBytes and String
     * values to setString.
     */
    fun set(key: String, val_: ByteArray): Boolean = setBytes(key, val_)
    fun set(key: String, val_: String): Boolean = setString(key, val_)

    fun setBytes(key: String, val_: ByteArray): Boolean = _store.setBytes(key, val_)
    fun setString(key: String, val_: String): Boolean = _store.setString(key, val_)

    /** Typed accessors. */
    override fun getBytesResult(key: String): ReadResult<ByteArray> = _store.getBytes(key)
    fun getStringResult(key: String): ReadResult<String> = _store.getString(key)

    /** Nullable shims over the typed results. */
    fun getBytes(key: String): ByteArray? = (getBytesResult(key) as? ReadResult.Found)?.value
    /**
     * Found yields the value. Any other result gives null, so a missing key and a failed read look
     * the same here.
     */
    fun get(key: String): ByteArray? = getBytes(key)
    fun getString(key: String): String? = (getStringResult(key) as? ReadResult.Found)?.value
    fun remove(key: String): Boolean = _store.remove(key)
    fun removeAll(keys: Collection<String>): Boolean = _store.removeAll(keys)

    fun clear(): Boolean {
        // Logs only when the clear succeeds.
        val ok = _store.clear()
        if (ok) Logger.info("安全儲存已清空", tag = "KeychainMgr")
        return ok
    }
}
