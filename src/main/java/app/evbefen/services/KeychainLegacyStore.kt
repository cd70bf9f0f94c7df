package app.evbefen.services

/**
 * [LegacyKeyStore] backed by [KeychainMgr]'s string results. Singleton object,
 * stateless, zero logging.
 */
internal object KeychainLegacyStore : LegacyKeyStore {
    /**
     * Failed reads pass through unchanged, not collapsed to absent.
     */
    override fun read(key: String): ReadResult<String> = KeychainMgr.getStringResult(key)
    override fun removeAll(keys: Collection<String>): Boolean = KeychainMgr.removeAll(keys)
}
