/*
 * Snapshot check: true only while safe id is non-null, store ready, and safe id, generation,
 * signing key bytes and dev-server flag all match.
 */
package app.evbefen.services

private class SessionGuard(
    private val safeId: String?,
    private val generation: Long,
    private val signPk: List<Byte>,
    private val isDev: Boolean
) : () -> Boolean {
    override fun invoke(): Boolean =
        safeId != null &&
            SecureStoreGate.isReady() &&
            CryptoMgr.safeId == safeId &&
            DeviceUnlockMgr.sessionGeneration == generation &&
            CryptoMgr.signPk()?.toList() == signPk &&
            API.isUsingDevServer.value == isDev
}
