package app.evbefen.services

// Tells whether the captured sync session is still current: same safe id, same session
// generation, same server choice and the same signing / encryption public keys.
internal class SyncMgrCaptureSyncSession1(
    private val safeId: String?,
    private val signPk: ByteArray?,
    private val encPk: ByteArray?,
    private val generation: Long,
    private val isDev: Boolean,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // A session captured without a safe id or either public key is never current.
        if (safeId == null || signPk == null || encPk == null) return false
        if (CryptoMgr.getSafeId() != safeId ||
            DeviceUnlockMgr.getSessionGeneration() != generation ||
            API.isUsingDevServer.value != isDev
        ) return false
        // Keys are compared by content because arrays use reference equality. A current key that
        // is now null counts as changed.
        val curSign = CryptoMgr.signPk() ?: return false
        if (!curSign.contentEquals(signPk)) return false
        val curEnc = CryptoMgr.encPk() ?: return false
        return curEnc.contentEquals(encPk)
    }
}
