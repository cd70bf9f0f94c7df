/*
 * Captures a LocalFile source with its plain data bytes, a nullable fileKey, a sharedOut flag and
 * an integer revisionWater.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

internal data class LightMigrationSnapshot(
    val source: LocalFile,
    val id: String,
    val ver: String,
    val dataPlain: ByteArray,
    val fileKey: ByteArray?,
    val sharedOut: Boolean,
    val revisionWater: Int
)
