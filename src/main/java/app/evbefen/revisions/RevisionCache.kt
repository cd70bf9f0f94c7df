package app.evbefen.revisions

import app.evbefen.services.FileKeyData

/**
 * What the password or note page hands to the revisions page it opens ("revisions/{id}/password"
 * or ".../note"): the title, the decrypted file key, the shown version and the current fields to
 * compare against. The page sets it right before navigating.
 */
object RevisionCache {
    var title: String = ""
    var keyData: FileKeyData? = null
    var ver: String = ""
    var map: Map<String, Any?> = emptyMap()
}
