/*
 * Pairs an optional file key and name with tags and an optional hint.
 */
package app.evbefen.viewmodels

import app.evbefen.services.FileKeyData

internal class TaggedFileKey(
    val fileKeyData: FileKeyData?,
    val fileName: String?,
    val tags: List<String>,
    val keyHint: String?,
)
