/*
 * Holds shared selector lambdas to pass into map, sortedBy and similar calls; the three ImportItem
 * selectors each return the item's secret.
 */
package app.evbefen.viewmodels

import app.evbefen.services.LogEntry

/// 供 map、sortedBy 等處傳入的欄位選擇函數
object FieldSelector {
    val identity: (String) -> String = { it }
    val logEntryToString: (LogEntry) -> String = { it.toString() }
    val groupIdSelector: (ImportItem) -> String = { it.secret }
    val rootDomainSelector: (ImportItem) -> String = { it.secret }
    val itemsSelector: (ImportItem) -> String = { it.secret }
}
