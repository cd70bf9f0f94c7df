package app.evbefen.services

/** 單一變更片段。 */
data class CharDiffSegment(
    val type: DiffChangeType,
    val text: String
)
