package app.evbefen.models

/**
 * 把 map 裡 modified_by 的各種 boxed 形態統一還原為可顯示的字串（"0" / 空字串 / 0 視為無）。
 */
fun Map<String, Any?>.extractModifiedBy(): String? {
    val v = this["modified_by"] ?: return null
    // "0", an empty string and numeric zero all mean no author. Other number types are truncated
    // by toLong, so 12.9 gives "12".
    return when (v) {
        is String -> v.takeUnless { it == "0" || it.isEmpty() }
        is Int -> if (v == 0) null else v.toString()
        is Long -> if (v == 0L) null else v.toString()
        is Number -> if (v.toLong() == 0L) null else v.toLong().toString()
        else -> null
    }
}

/**
 * 把 map 裡 ver 的各種 boxed 形態統一還原為字串。
 */
fun Map<String, Any?>.extractVer(): String? {
    val v = this["ver"] ?: return null
    // Fractional numbers are truncated, so 3.7 gives "3". Other types give null.
    return when (v) {
        is String -> v
        is Int -> v.toString()
        is Long -> v.toString()
        is Number -> v.toLong().toString()
        else -> null
    }
}
