/*
 * Holds one log record, stamped with its creation time by default, and renders it as a single
 * display line.
 */
package app.evbefen.services

data class LogEntry(
    val level: LogLevel,
    val message: String,
    val tag: String,
    val timestamp: Long = System.currentTimeMillis()
) {
    /**
     * Computed on every read through Logger's shared, locked formatter, so the text follows the
     * default locale.
     */
    val formattedTime: String
        get() = Logger.formatTimestamp(timestamp)

    val levelIcon: String
        get() = when(level) {
            LogLevel.DEBUG -> "🔍"
            LogLevel.INFO -> "ℹ️"
            LogLevel.WARNING -> "⚠️"
            LogLevel.ERROR -> "❌"
            LogLevel.SUCCESS -> "✅"
        }

    override fun toString(): String {
        return "[$formattedTime] $levelIcon [$tag] $message"
    }
}
