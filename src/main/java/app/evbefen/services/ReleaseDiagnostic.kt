package app.evbefen.services

/** A log event that reaches the system log also in release builds (see [LogOutput.releaseDiagnostic]). */
internal class ReleaseDiagnostic(val level: LogLevel, val message: String, val tag: String)
