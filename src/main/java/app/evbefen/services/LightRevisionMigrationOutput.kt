/*
 * Pairs encrypted revision bytes with optional plain share bytes, keyed by a string.
 */
package app.evbefen.services

internal data class LightRevisionMigrationOutput(
    val id: String,
    val encrypted: ByteArray,
    val shareDataPlain: ByteArray?
)
