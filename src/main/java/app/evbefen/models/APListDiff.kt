/*
 * Models a server diff of AP entries as added IDs, updated records and deleted IDs; parse builds
 * it from a loosely typed map, dropping rows of the wrong shape.
 */
package app.evbefen.models

data class APListDiff(
  val added: List<String>,
  val updated: List<APUpdate>,
  val deleted: List<String>
) {
  data class APUpdate(
    val id: String,
    val name: String,
    val nameEnc: ByteArray? = null,
  )

  fun isEmpty(): Boolean =
    added.isEmpty() && updated.isEmpty() && deleted.isEmpty()

  companion object {
    private fun _parseUpdate(it: Map<String, Any?>): APUpdate? {
      // Rows without a string id are dropped, and a missing name becomes an empty string.
      val id = it["id"] as? String ?: return null
      val name = it["name"] as? String ?: ""
      val encRaw = it["name_enc"] as? ByteArray
      // An empty ciphertext is treated as absent.
      val enc = encRaw?.takeIf { e -> e.isNotEmpty() }
      return APUpdate(id = id, name = name, nameEnc = enc)
    }

    fun parse(body: Map<String, Any?>): APListDiff {
      // Added rows are maps whose id is kept, while deleted rows are bare strings.
      val added = (body["added"] as? List<*>).orEmpty()
        .mapNotNull { (it as? Map<String, Any?>)?.get("id") as? String }
      val updated = (body["updated"] as? List<*>).orEmpty()
        .mapNotNull { (it as? Map<String, Any?>)?.let { u -> _parseUpdate(u) } }
      val deleted = (body["deleted"] as? List<*>).orEmpty()
        .mapNotNull { it as? String }
      return APListDiff(added, updated, deleted)
    }
  }
}
