package app.evbefen.services

/**
 * [TrustStore] backed by [KeychainMgr]'s string slot (the encrypted
 * keychain). Singleton object, stateless. [write] returns the KeychainMgr
 * result.
 */
object KeychainTrustStore : TrustStore {
    /**
     * All three operations share the "trustState" key; renaming it orphans already stored trust
     * state.
     */
    override fun read(): ReadResult<String> = KeychainMgr.getStringResult("trustState")
    override fun write(json: String): Boolean = KeychainMgr.setString("trustState", json)
    override fun remove(): Boolean = KeychainMgr.remove("trustState")
}
