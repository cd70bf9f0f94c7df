package app.evbefen.services

/** Opens a secretbox (`nonce(24) ++ ciphertext+tag`) with [key]; null when it does not open. */
fun cryptoDecSecretBox(data: ByteArray, key: ByteArray): ByteArray? = CryptoMgr.decData(data, key)
