package app.evbefen.models

import app.evbefen.services.Logger

/**
 * 解析外掛 API 回傳資料為分頁網格結構。
 * 結構層級：pages[] > rows[] > buttons[]，逐層驗證型別。
 * 任一層型別不符即回傳 null，最外層不符時另記錄錯誤；無法解析的按鈕會被略過。
 */
@Suppress("UNCHECKED_CAST")
fun parsePluginData(payload: Any?, resolver: PluginIconResolver = PluginIconResolver(null)): List<List<List<PluginButton>>>? {
    val pages = payload as? List<Any> ?: run {
        Logger.error("[Plugin] 外掛資料結構無效", "Plugin")
        return null
    }
    // Non-local return: one page or row that is not a list makes the whole result null, with no
    // log entry.
    return pages.map { pageObj ->
        val rows = pageObj as? List<Any> ?: return null
        rows.map { rowObj ->
            val buttons = rowObj as? List<Any> ?: return null
            buttons.mapNotNull { btnObj ->
                (btnObj as? Map<Any?, Any?>)?.let { PluginButton.fromAPIResp(it, resolver) }
            }
        }
    }
}
