/*
 * Routes each log call to a recorder function and, when systemEnabled is set, also to a system
 * function.
 */
package app.evbefen.services

internal class LogOutput(
    private val systemEnabled: Boolean,
    private val record: (LogLevel, String, String) -> Unit,
    private val system: (LogLevel, String, String) -> Unit
) {
    fun write(level: LogLevel, message: String, tag: String) {
        // Recording happens whether or not the system sink is enabled, so the buffer still gets
        // the entry.
        record(level, message, tag)
        if (systemEnabled) {
            system(level, message, tag)
        }
    }

    // Release diagnostics always reach the system log, regardless of systemEnabled.
    fun releaseDiagnostic(event: ReleaseDiagnostic) {
        record(event.level, event.message, event.tag)
        system(event.level, event.message, event.tag)
    }
}
