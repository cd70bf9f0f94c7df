/*
 * Posts a batch of AppData rewrap entries and reduces the server reply to a map from file id to
 * result string. The snapshot guard is checked before the request outcome, and only a successful
 * response reaches parseAppRewrapResults.
 */
package app.evbefen.services

/**
 * AppData 批次重 wrap 上傳（/file_app_rewrap）。
 *
 *   以 API.post 送出；snapshot 為請求守衛。
 *   request 僅 `list`；response `list`（每層 {file_id, result}）。
 *   snapshot 回 false 時視為中止，優先於請求本身的錯誤回報。
 */

internal suspend fun appRewrap(
    api: API,
    list: List<Map<String, Any?>>,
    snapshot: (() -> Boolean)? = null,
): Result<Map<String, String>> {
    val result = api.post(
        "file_app_rewrap",
        mapOf("list" to list),
        guard = snapshot
    )
    if (snapshot != null && !snapshot()) return Result.failure(API.APIErr.Aborted)
    val response = result.getOrElse { return Result.failure(it) }
    return parseAppRewrapResults(response)
}

// 內部 helper：將 server 回應解析為 file_id → result。
internal fun parseAppRewrapResults(resp: Map<String, Any?>): Result<Map<String, String>> {
    // Any missing list, non-map entry, bad id or non-string result fails the whole parse, and no
    // partial map is returned.
    val list = resp["list"] as? List<*> ?: return Result.failure(API.APIErr.Malformed)
    val out = HashMap<String, String>()
    for (item in list) {
        val layer = item as? Map<*, *> ?: return Result.failure(API.APIErr.Malformed)
        // Numeric ids pass through toLong, so 42 and 42.0 both become the key "42", and 4.7
        // becomes "4".
        val fileId = when (val v = layer["file_id"]) {
            is String -> v
            is Number -> v.toLong().toString()
            else -> return Result.failure(API.APIErr.Malformed)
        }
        // A repeated file_id overwrites the earlier entry, so the last one wins.
        out[fileId] = layer["result"] as? String ?: return Result.failure(API.APIErr.Malformed)
    }
    return Result.success(out)
}
