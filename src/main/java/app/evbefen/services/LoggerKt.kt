/*
 * Joins the last limit entries, oldest first, one per line using each entry's toString.
 */
package app.evbefen.services

fun formatRecentLogs(entries: List<LogEntry>, limit: Int = 200): String {
    return entries.takeLast(limit).joinToString("\n") { it.toString() }
}
