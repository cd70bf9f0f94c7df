package app.evbefen.models

data class AliasList(
  val usesIDs: Boolean,
  val items: List<Item>
) {
  data class Item(
    val id: String,
    val type: String,
    val mask: String,
    val aliasID: String?
  ) {
    val isActionable: Boolean
      get() = type in listOf("email", "mobile")
  }

  /**
   * True when the list uses IDs and more than one item shares this
   * item's mask, so the mask alone cannot tell them apart.
   */
  fun needsAlias(item: Item): Boolean {
    if (!usesIDs) return false
    return items.count { it.mask == item.mask } > 1
  }

  companion object {
    val empty = AliasList(usesIDs = false, items = emptyList())

    /**
     * Parses either the ID-based "items" shape or the legacy "list" shape.
     * Returns `null` if the response is missing or any row fails validation.
     */
    fun parse(resp: Map<String, Any?>): AliasList? {
      if (resp.containsKey("items")) {
        val rows = resp["items"] as? List<*> ?: return null
        val seen = LinkedHashSet<String>()
        val items = rows.map { r ->
          val m = r as? Map<String, Any?> ?: return null
          // Ids may be an Int, a Long or a numeric string. For example, "42" becomes item id
          // "id:42" with aliasID "42".
          val id: Long = when (val v = m["id"]) {
            is Int -> v.toLong()
            is Long -> v
            is String -> v.toLongOrNull()
            else -> null
          } ?: return null
          val type = m["type"] as? String ?: return null
          val mask = m["mask"] as? String ?: return null
          if (id <= 0) return null
          if (type !in listOf("email", "mobile", "gg", "fb", "ap")) return null
          if (mask.isEmpty()) return null
          // A repeated id rejects the whole list instead of being skipped.
          if (!seen.add(id.toString())) return null
          Item(id = "id:$id", type = type, mask = mask, aliasID = id.toString())
        }
        return AliasList(usesIDs = true, items = items)
      }
      val legacy = resp["list"] as? List<*> ?: return null
      // Legacy ids are positions, such as "legacy:0". A value containing @ is typed as email.
      val items = legacy.mapIndexed { i, r ->
        val s = r as? String ?: return null
        if (s.isEmpty()) return null
        Item(
          id = "legacy:$i",
          type = if (s.contains("@")) "email" else "mobile",
          mask = s,
          aliasID = null
        )
      }
      return AliasList(usesIDs = false, items = items)
    }

    /**
     * Masks an alias for display; values that already contain `*` are
     * returned unchanged.
     */
    fun maskHint(alias: String): String {
      if (alias.contains("*")) return alias
      // Without exactly one @, only the last four characters stay: "5551234" gives "***1234" and
      // "12" gives "***12".
      val parts = alias.split("@")
      if (parts.size == 2) {
        val local = parts[0].take(1)
        val dom = parts[1].take(1)
        return "$local***@$dom***"
      }
      // Otherwise keep only the last four characters.
      return "***" + alias.substring(alias.length - minOf(4, alias.length))
    }
  }
}
