package app.evbefen.services

/** 行級變更記錄，segments 陣列對應該行的字元級細節。 */
data class CharDiffLine(
    val lineType: DiffChangeType,
    val segments: List<CharDiffSegment>
)
