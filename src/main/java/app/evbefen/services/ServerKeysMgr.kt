package app.evbefen.services

import app.evbefen.BuildConfig

/**
 * 伺服器公鑰入口（單一事實源：內嵌於 binary）。
 *
 * dev/prod 兩把都編進去，執行時依 dev 旗標選擇；不可由本機覆寫。
 *
 * 舊安裝可能留有舊版本寫入 Keychain 的 `srv_enc_pk` / `srv_sign_pk`。
 * 這裡不讀舊值、不信任舊值，[purgeLegacyCache] 可幫忙清掉舊快取。
 */
object ServerKeysMgr {

    private const val TAG = "ServerKeysMgr"
    // 舊版本寫入 Keychain 的快取 key；目前不再讀取它們，這裡只保留給 [purgeLegacyCache] 清除。
    private const val LEGACY_ENC_PK_KEY = "srv_enc_pk"
    private const val LEGACY_SIGN_PK_KEY = "srv_sign_pk"

    /**
     * 清除舊版本寫入 Keychain 的伺服器公鑰快取。
     *
     * @return 已確認舊快取不存在或已清除，才回 true；任一讀取或清除失敗回 false。
     */
    fun purgeLegacyCache(): Boolean = purgeLegacyCache(KeychainLegacyStore)

    /** 測試用 seam：於 [store] 判斷/清除舊版伺服器公鑰快取。 */
    internal fun purgeLegacyCache(store: LegacyKeyStore): Boolean {
        val legacyKeys = listOf(LEGACY_ENC_PK_KEY, LEGACY_SIGN_PK_KEY)
        var found = false
        for (key in legacyKeys) {
            // A read failure returns false at once, because the keys can then not be confirmed
            // absent.
            when (store.read(key)) {
                is ReadResult.Found -> found = true
                ReadResult.Missing -> Unit
                ReadResult.Failed -> return false
            }
        }
        // When neither key exists, removeAll is never called and the result is true.
        if (!found) return true

        // Both keys are removed even if only one was found.
        val removed = store.removeAll(legacyKeys)
        if (removed) {
            Logger.info("已清除舊版快取的伺服器公鑰", TAG)
        } else {
            Logger.error("清除舊版伺服器公鑰快取失敗", TAG)
        }
        return removed
    }

    /**
     * 取內嵌伺服器加密公鑰。gate 未就緒時回 null。
     */
    fun serverEncPk(): ByteArray? = _pick(
        isReady = { SecureStoreGate.isReady() },
        isDev = { BuildConfig.IS_DEV },
        resolve = { dev -> ServerKeyPins.encPk(dev) }
    )

    /**
     * 取內嵌伺服器簽名公鑰。同 [serverEncPk] 語義。
     */
    fun serverSignPk(): ByteArray? = _pick(
        isReady = { SecureStoreGate.isReady() },
        isDev = { BuildConfig.IS_DEV },
        resolve = { dev -> ServerKeyPins.signPk(dev) }
    )

    /** 共用 helper：not ready → null，否則呼叫 resolve。 */
    internal fun _pick(
        isReady: () -> Boolean,
        isDev: () -> Boolean,
        resolve: (Boolean) -> ByteArray?
    ): ByteArray? {
        // A gate that is not ready returns null before isDev or resolve run, so nothing is
        // decoded.
        if (!isReady()) return null
        val out = resolve(isDev())
        // gate 可能於 resolve 途中被反轉；resolve 後再驗一次，反轉則回 null。
        return if (isReady()) out else null
    }
}
