/*
 * Bundles a migration snapshot with its encrypted bytes and optional plain share bytes.
 */
package app.evbefen.services

internal data class LightMigrationOutput(
    val snapshot: LightMigrationSnapshot,
    val encrypted: ByteArray,
    val shareDataPlain: ByteArray?
)
