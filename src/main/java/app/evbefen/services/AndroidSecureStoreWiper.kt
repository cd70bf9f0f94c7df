/*
 * Wipes secure storage that is kept out of backups in two independent steps: it deletes the
 * encrypted preferences file, then deletes the AndroidX Security master key alias from the Android
 * Keystore. Each step runs inside its own runCatching, so a failure in the first still lets the
 * second run, and true is returned only when both succeed.
 */
package app.evbefen.services

import android.content.Context
import java.security.KeyStore

/**
 * 非備份金鑰儲存的實體刪除入口點。
 *  1.   刪除加密偏好設定檔（整批鍵值）
 *  2.   刪除 AndroidX Security 的主金鑰別名
 * 兩項都成功（或目標本就不存在）才回報 true。
 *  safety:
 *    - `context.deleteSharedPreferences()`：刪除整個加密偏好設定檔，所有鍵值一次清除。
 *    - `KeyStore.deleteEntry("_androidx_security_master_key_")`：
 *      刪除 AndroidX Security 的主金鑰別名。
 */
class AndroidSecureStoreWiper(
    private val context: Context
) : SecureStoreWiper {

    override fun wipe(): Boolean {
        /*******   Step 1 ： 清偏好設定  *******/
        val prefsDeleted = runCatching {
            context.deleteSharedPreferences("evbefen_secure_prefs")
        }.getOrElse { e ->
            Logger.error("刪除加密 prefs 失敗", TAG, e)
            false
        }

        /*******   Step 2 ： 刪主金鑰別名 *******/
        val keyDeleted = runCatching {
            // After the delete, the alias is checked again. An alias that was already absent
            // counts as success, while a delete that leaves the entry behind yields false.
            KeyStore.getInstance(ANDROID_KEYSTORE).apply {
                load(null)
                if (containsAlias("_androidx_security_master_key_")) {
                    deleteEntry("_androidx_security_master_key_")
                }
            }.let { !it.containsAlias("_androidx_security_master_key_") }
        }.getOrElse { e ->
            Logger.error("刪除 Keystore 主金鑰失敗", TAG, e)
            false
        }
        return prefsDeleted && keyDeleted
    }

    companion object {
        private const val TAG = "SecureStoreWiper"
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    }
}
