/*
 * Wraps the backend calls the app layer needs: app authentication, setting an app's account key,
 * fetching scan info, listing APs, and encrypting an app name with the account key. A null scope
 * set is turned into an empty set before it reaches API. Scan info always uses the wildcard scope
 * set.
 */
package app.evbefen.viewmodels

import app.evbefen.models.Ap
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.RecoverySvc

/**
 * App 層 API 呼叫的封裝。
 */
object CloudAppRepository : BackendType {

    /**
     * App 驗證，轉交 API.appAuth()。
     */
    suspend fun appAuth(
        tmpId: String,
        keyData: ByteArray,
        keyProof: ByteArray,
        appId: String,
        appKeyData: ByteArray,
        appKeyProof: ByteArray,
        timeoutCallback: (() -> Boolean)?,
        scopes: Set<String>?
    ): Result<Any?> {
        return API.appAuth(
            tmpId,
            keyData,
            keyProof,
            appId,
            appKeyData,
            appKeyProof,
            timeoutCallback,
            scopes ?: emptySet(),
        )
    }

    /**
     * The account key is ensured first. Null is returned if it is still missing, so a name is
     * encrypted only when an account key exists.
     */
    suspend fun ensureEncryptedName(appName: String): ByteArray? {
        RecoverySvc.ensureAccountKey()
        val ak = CryptoMgr.hasAccountKey()
        if (!ak) return null
        return CryptoMgr.encNameWithAK(appName)
    }

    /**
     * 透過 AP 列表來源取得 AP 資料。
     */
    suspend fun runSync(dispatch: () -> Boolean): Result<List<Ap>> {
        // Builds a new ApsViewModel on every call and returns its list result.
        return ApsViewModel().listAps(dispatch)
    }

    /**
     * 設定 App AccountKey。
     */
    suspend fun setAppAccountKey(
        tmpId: String,
        appId: String,
        encryptedAk: ByteArray,
        timeoutCallback: (() -> Boolean)?,
        scopes: Set<String>?
    ): Result<Any?> {
        // The encrypted key is sent as account_key_for_ap, and timeoutCallback becomes the request
        // guard.
        val params = mapOf(
            "tmp_id" to tmpId,
            "app_id" to appId,
            "account_key_for_ap" to encryptedAk
        )
        return API.post(PSWD_PATH,
            params,
            guard = timeoutCallback,
            allowedByteKeys = scopes ?: emptySet(),
        )
    }

    /**
     * 取得 App 掃描資訊。
     */
    suspend fun fetchAppScanInfo(appId: String, dispatch: () -> Boolean): Result<API.AppScanInfo> {
        return API.getAppScanInfo(appId, dispatch, ANY_SCOPE)
    }

    /**
     * Single-entry wildcard set passed by fetchAppScanInfo.
     */
    val ANY_SCOPE = setOf("*")

    internal const val PSWD_PATH = "safe_set_ap_account_key"

}
