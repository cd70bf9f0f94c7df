/*
 * Binds the AppDataRewrapUploader interface to the shared API object by delegating to the
 * top-level appRewrap function.
 */
package app.evbefen.services

/** AppDataRewrapUploader 的實作：以 API 轉呼叫 appRewrap。 */
object ApiAppDataRewrapUploader : AppDataRewrapUploader {
    override suspend fun appRewrap(
        list: List<Map<String, Any?>>,
        snapshot: (() -> Boolean)?,
    ): Result<Map<String, String>> =
        app.evbefen.services.appRewrap(API, list, snapshot)
}
