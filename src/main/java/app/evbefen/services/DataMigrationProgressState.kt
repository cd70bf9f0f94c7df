/*
 * Immutable snapshot pairing a total count with how many remain.
 */
package app.evbefen.services

data class DataMigrationProgressState(val total: Int, val remaining: Int)
