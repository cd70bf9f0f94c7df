/*
 * Supplies the built-in server encryption and signing public keys, choosing the dev or prod Base64
 * constant by the caller's flag. Both getters share one decode-and-check path that logs and
 * returns null on a decode failure or on any length other than 32 bytes.
 */
package app.evbefen.services

import android.util.Base64

/**
 * 內嵌伺服器公鑰。
 *
 * 設計關鍵：
 * - dev/prod 兩把一起編進 binary，由呼叫端以 `dev` 選擇
 * - 公開內容：僅對外公鑰，無秘密
 * - 長度驗證 32B，避免灌入錯誤 key
 */
object ServerKeyPins {

    private const val TAG = "ServerKeyPins"
    private const val PK_BYTES = 32

    const val DEV_ENC_PK_B64: String =
        "0OATgk7BV3zXexqVNqII4KcjyGeXP8/2xLRwCycdox4="
    const val DEV_SIGN_PK_B64: String =
        "spvqlxiSCvv2n45S5NlkbBDQv3Q7689ZAdBLNO5IIIg="
    const val PROD_ENC_PK_B64: String =
        "TG10dfCRiFqC42EDN+MPtrEJp2MkUcA/Aww1p9VYvCE="
    const val PROD_SIGN_PK_B64: String =
        "Yc03WGPo33mngf/uYZ6Z3PH5fcfWNiNGGR3QNbsVN0Y="

    /** 取內嵌伺服器加密公鑰；驗證失敗回 null。 */
    fun encPk(dev: Boolean, decode: (String) -> ByteArray = androidDecoder): ByteArray? {
        val raw = if (dev) DEV_ENC_PK_B64 else PROD_ENC_PK_B64
        return _decode(raw, decode)
    }

    /** 取內嵌伺服器簽名公鑰；驗證失敗回 null。 */
    fun signPk(dev: Boolean, decode: (String) -> ByteArray = androidDecoder): ByteArray? {
        val raw = if (dev) DEV_SIGN_PK_B64 else PROD_SIGN_PK_B64
        return _decode(raw, decode)
    }

    /**
     * Any Exception from the decoder becomes null, so callers only ever get a 32-byte array or
     * null.
     */
    private fun _decode(s: String, decode: (String) -> ByteArray): ByteArray? {
        val bytes = try {
            decode(s)
        } catch (e: Exception) {
            Logger.error("內嵌伺服器公鑰解碼失敗：${e.message}", TAG); return null
        }
        if (bytes.size != PK_BYTES) {
            Logger.error("內嵌伺服器公鑰長度錯誤：${bytes.size}，預期 $PK_BYTES", TAG); return null
        }
        return bytes
    }

    /**
     * This is the default decoder for both getters, and code in the same module can pass its own
     * function through the decode parameter.
     */
    internal val androidDecoder: (String) -> ByteArray = {
        Base64.decode(it, Base64.NO_WRAP)
    }
}
