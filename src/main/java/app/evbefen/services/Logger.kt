/*
 * Keeps a bounded in-memory history of log entries, guarded by one lock, and offers level calls
 * plus readers and exporters over it. The level calls go through a LogOutput whose system sink is
 * off, so they only fill the buffer, while release diagnostics also reach android.util.Log.
 * Readers copy the buffer under the lock, then filter, trim or format that copy.
 */
package app.evbefen.services

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Logger {
    const val LOG_LIMIT = 200
    private val appTag = "EvbeFen"
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
    private val bufferLock = Any()
    /**
     * Oldest entry at the front, newest at the back; every access holds bufferLock.
     */
    private val _logs = kotlin.collections.ArrayDeque<LogEntry>()
    private val output = LogOutput(
        systemEnabled = false,
        record = ::_log,
        system = ::_systemLog
    )

    // Keeps only the newest LOG_LIMIT entries in memory.
    private fun _log(level: LogLevel, message: String, tag: String) {
        synchronized(bufferLock) {
            _logs.addLast(LogEntry(level, message, tag))
            // Each locked call adds one entry, so the size reaches at most LOG_LIMIT + 1 and only
            // the oldest entry is dropped.
            while (_logs.size > LOG_LIMIT) {
                _logs.removeFirst()
            }
        }
    }

    private fun _systemLog(level: LogLevel, message: String, tag: String) {
        // Everything goes out under appTag, with any other tag kept as a prefix; for example, tag
        // "FCM" and "token ok" become "[FCM] token ok".
        val msg = if (tag != appTag) "[$tag] $message" else message
        when (level) {
            LogLevel.DEBUG -> Log.d(appTag, msg)
            LogLevel.INFO -> Log.i(appTag, "ℹ️ $msg")
            LogLevel.WARNING -> Log.w(appTag, "⚠️ $msg")
            LogLevel.ERROR -> Log.e(appTag, "❌ $msg")
            LogLevel.SUCCESS -> Log.i(appTag, "✅ $msg")
        }
    }

    // SimpleDateFormat is not thread-safe.
    fun formatTimestamp(timestamp: Long): String {
        return synchronized(dateFormat) { dateFormat.format(Date(timestamp)) }
    }

    fun debug(message: String, tag: String = appTag) {
        output.write(LogLevel.DEBUG, message, tag)
    }

    fun info(message: String, tag: String = appTag) {
        output.write(LogLevel.INFO, message, tag)
    }

    fun warning(message: String, tag: String = appTag) {
        output.write(LogLevel.WARNING, message, tag)
    }

    /** [warning] with the tag first, as android.util.Log takes it. */
    fun warn(tag: String, message: String) = warning(message, tag)

    fun error(message: String, tag: String = appTag, e: Throwable? = null) {
        // Only the exception's class name is appended, so "Save failed" with an IOException
        // becomes "Save failed (IOException)".
        val errorMessage = if (e != null) "$message (${e.javaClass.simpleName})" else message
        output.write(LogLevel.ERROR, errorMessage, tag)
    }

    internal fun releaseDiagnostic(event: ReleaseDiagnostic) {
        output.releaseDiagnostic(event)
    }

    fun success(message: String, tag: String = appTag) {
        output.write(LogLevel.SUCCESS, message, tag)
    }

    fun getLogs(): List<LogEntry> {
        // The copy lets callers iterate while other threads keep logging.
        return synchronized(bufferLock) { _logs.toList() }
    }

    fun getLogsAsStrings(): List<String> {
        return getLogs().map { it.toString() }
    }

    fun clearLogs() {
        synchronized(bufferLock) {
            _logs.clear()
        }
    }

    fun getRecentLogs(limit: Int = 50): List<LogEntry> {
        // takeLast returns the whole list when limit exceeds its size and throws on a negative
        // limit.
        return getLogs().takeLast(limit)
    }

    fun getFCMRelatedLogs(): List<LogEntry> {
        // Case-insensitive: the message is matched for FCM, Push or Schedule, and the tag for FCM
        // only.
        return getLogs().filter {
            it.message.contains("FCM", ignoreCase = true) ||
                    it.message.contains("Push", ignoreCase = true) ||
                    it.message.contains("Schedule", ignoreCase = true) ||
                    it.tag.contains("FCM", ignoreCase = true)
        }
    }

    fun exportLogs(): String {
        return getLogs().joinToString("\n") { it.toString() }
    }

    fun exportRecentLogs(limit: Int = LOG_LIMIT): String {
        return formatRecentLogs(getLogs(), limit)
    }
}
