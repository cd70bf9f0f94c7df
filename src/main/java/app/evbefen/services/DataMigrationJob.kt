/*
 * Holds a migration job's total count, remaining count and finished flag as one immutable value
 * with generated equality and copy.
 */
package app.evbefen.services

internal data class DataMigrationJob(
    val total: Int,
    val remaining: Int,
    val isFinished: Boolean
)
