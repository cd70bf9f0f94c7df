package app.evbefen.services

/**
 * Staged identity values for a key install: the safe id, the nickname, where the
 * encryption key comes from, and whether the temporary signing key is used.
 */
class KeyStage(
    val safeId: String? = null,
    val nickname: String? = null,
    val encKey: EncKeySource = EncKeySource.Keep,
    val useTmpSignKey: Boolean = false
)
