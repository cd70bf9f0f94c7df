/*
 * Computes text differences in two stages. diff runs an LCS table over whole lines and merges runs
 * of the same type into DiffChange blocks. toCharDiffLines then splits those blocks back into
 * lines, pairing each DELETE block with the INSERT block right after it so paired lines get
 * character segments from _charDiff. Each LCS pass first claims cells from an LcsBudget and falls
 * back to whole DELETE plus INSERT output when the claim fails; toCharDiffLines shares one budget
 * across all its pairs, while diff and charDiff each start a fresh one.
 */
package app.evbefen.services

/**
 * 文字層級 Diff 服務。服務層，不依賴 Compose。
 *
 * 提供兩層 diff：
 * - [diff]：行層級（對照 LCS），供 UI 顯示整行增刪。
 * - [charDiff]：行內字元層級，供 [toCharDiffLines] 將 DELETE/INSERT pair 細化。
 */
object DiffUtil {

    // --- Public APIs ---

    /**
     * 計算兩段文字的行級差異。
     */
    fun diff(oldText: String, newText: String): List<DiffChange> {
        // Identical texts skip splitting, so the single EQUAL change keeps any embedded newlines
        // in one text; toCharDiffLines later splits it back into lines.
        if (oldText == newText) {
            return listOf(DiffChange(DiffChangeType.EQUAL, oldText))
        }
        // split always returns at least one element, even for an empty string ("" gives [""]), so
        // the lists handed to _lcsBasedDiff from here are never empty.
        val oldLines = oldText.split("\n")
        val newLines = newText.split("\n")
        return _lcsBasedDiff(oldLines, newLines)
    }

    /**
     * 計算兩段單行內容的字元層級差異。
     * 回傳 Pair(oldSegments, newSegments) 均為 [CharDiffSegment] 列表。
     */
    fun charDiff(oldLine: String, newLine: String): Pair<List<CharDiffSegment>, List<CharDiffSegment>> {
        return _charDiff(oldLine, newLine, LcsBudget())
    }

    /**
     * 將行級差異轉換為字元層級的行列表。
     *
     * 當遇到 [DiffChangeType.DELETE] 行緊跟 [DiffChangeType.INSERT] 行時，
     * 以 zip 方式配對（第 i 個 DELETE 對應第 i 個 INSERT），呼叫 [_charDiff] 得到字段級差異。
     * 無法配對（不等長）的餘行則以對應 type 的單色段落呈現。
     *
     * 多行配對共用同一個 [LcsBudget]：預算耗盡後的 pair 走整段 DELETE + INSERT fallback。
     */
    fun toCharDiffLines(changes: List<DiffChange>): List<CharDiffLine> {
        val result = mutableListOf<CharDiffLine>()
        // One budget for the whole call: once a long pair drains it, every later pair in the same
        // list falls back to whole-line segments even if it is short.
        val budget = LcsBudget()
        var i = 0
        while (i < changes.size) {
            val change = changes[i]
            // Relies on _lcsBasedDiff placing a replaced run's DELETE block directly before its
            // INSERT block; an INSERT followed by a DELETE is not paired and goes through the else
            // branch.
            if (change.type == DiffChangeType.DELETE &&
                i + 1 < changes.size &&
                changes[i + 1].type == DiffChangeType.INSERT
            ) {
                val deleteLines = change.text.split("\n")
                val insertLines = changes[i + 1].text.split("\n")
                // Lines are paired by position, not by content. Example: a 3-line DELETE block
                // against a 1-line INSERT block gives one character-diffed pair, then two plain
                // DELETE lines.
                val maxLen = maxOf(deleteLines.size, insertLines.size)
                for (j in 0 until maxLen) {
                    when {
                        j < deleteLines.size && j < insertLines.size -> {
                            val (oldSegs, newSegs) = _charDiff(deleteLines[j], insertLines[j], budget)
                            result.add(
                                CharDiffLine(
                                    DiffChangeType.DELETE,
                                    oldSegs,
                                ),
                            )
                            result.add(
                                CharDiffLine(
                                    DiffChangeType.INSERT,
                                    newSegs,
                                ),
                            )
                        }
                        j < deleteLines.size -> {
                            result.add(
                                CharDiffLine(
                                    DiffChangeType.DELETE,
                                    listOf(
                                        CharDiffSegment(
                                            DiffChangeType.DELETE,
                                            deleteLines[j],
                                        ),
                                    ),
                                ),
                            )
                        }

                        else -> {
                            result.add(
                                CharDiffLine(
                                    DiffChangeType.INSERT,
                                    listOf(
                                        CharDiffSegment(
                                            DiffChangeType.INSERT,
                                            insertLines[j],
                                        ),
                                    ),
                                ),
                            )
                        }
                    }
                }
                i += 2
            } else {
                // EQUAL blocks and unpaired DELETE or INSERT blocks become one single-segment line
                // per newline-separated line; an empty block still yields one empty line.
                val lines = change.text.split("\n")
                for (line in lines) {
                    result.add(
                        CharDiffLine(
                            change.type,
                            listOf(
                                CharDiffSegment(
                                    change.type,
                                    line,
                                ),
                            ),
                        ),
                    )
                }
                i += 1
            }
        }
        return result
    }

    // --- Private ---

    private const val MAX_LCS_CELLS = 1_000_000

    /**
     * 共享 LCS 預算（cell 數）。[toCharDiffLines] 的多行 pair 共用同一個 budget，
     * 預算不足的 pair 退化為兩個獨立段，由 [_charDiff] 的 budget 路徑處理。
     * 可變狀態，非 thread-safe。
     */
    class LcsBudget(var cells: Int = MAX_LCS_CELLS) {
        /** 為 (m+1)×(n+1) 的 LCS 表扣除預算；不足（或乘積溢位）時回傳 false 且不扣除。 */
        fun claim(m: Int, n: Int): Boolean {
            // Snapshot of the remaining cells; the deduction below happens only on success, so a
            // failed claim leaves the budget untouched for later pairs.
            val available = cells
            // Requiring m and n below the remaining cells keeps m + 1 and n + 1 from overflowing
            // Int.
            if (m < available && n < available) {
                val rows = m + 1
                val cols = n + 1
                // Dividing instead of multiplying tests rows × cols ≤ available without forming a
                // product that could overflow. Example: m = 3, n = 4 gives a 4 × 5 table; with
                // 1_000_000 cells left, 4 <= 200_000 passes and 999_980 remain.
                if (rows <= available / cols) {
                    cells = available - rows * cols
                    return true
                }
            }
            return false
        }
    }

    /**
     * 字元層級差異實作（內部版本）。
     *
     * 空字串錯誤防護：任一輸入為空時直接回傳對稱的空結果或佔滿空間的刪除/插入段。
     *
     * 上界防護（[LcsBudget]）：單行極長時 O(m*n) 的 LCS 表分配過大。
     * 預算不足時回退為「舊行整體 DELETE + 新行整體 INSERT」，視覺上仍可
     * 識別差異，只是少了字元層級高亮。
     */
    private fun _charDiff(
        old: String,
        new: String,
        budget: LcsBudget,
    ):
        Pair<List<CharDiffSegment>, List<CharDiffSegment>> {
        // Equal lines give one EQUAL segment per side, or no segments at all when both are empty.
        if (old == new) {
            if (old.isEmpty()) return Pair(emptyList(), emptyList())
            return Pair(
                listOf(CharDiffSegment(DiffChangeType.EQUAL, old)),
                listOf(CharDiffSegment(DiffChangeType.EQUAL, new)),
            )
        }

        val oldChars = old.toList()
        val newChars = new.toList()
        val m = oldChars.size
        val n = newChars.size

        if (m == 0 && n == 0) return Pair(emptyList(), emptyList())
        if (m == 0) {
            return Pair(
                emptyList(),
                listOf(CharDiffSegment(DiffChangeType.INSERT, new)),
            )
        }
        if (n == 0) {
            return Pair(
                listOf(CharDiffSegment(DiffChangeType.DELETE, old)),
                emptyList(),
            )
        }
        if (!budget.claim(m, n)) {
            return Pair(
                listOf(CharDiffSegment(DiffChangeType.DELETE, old)),
                listOf(CharDiffSegment(DiffChangeType.INSERT, new)),
            )
        }

        // table[i][j] holds the LCS length of the first i chars of old and the first j chars of
        // new; row 0 and column 0 stay zero.
        val table = Array(m + 1) { IntArray(n + 1) }
        for (i in 1..m) {
            for (j in 1..n) {
                if (oldChars[i - 1] == newChars[j - 1]) {
                    table[i][j] = table[i - 1][j - 1] + 1
                } else {
                    table[i][j] = maxOf(table[i - 1][j], table[i][j - 1])
                }
            }
        }

        // 反向追溯，收集（類型, 字元）
        val oldItems = mutableListOf<Pair<DiffChangeType, Char>>()
        val newItems = mutableListOf<Pair<DiffChangeType, Char>>()
        var i = m
        var j = n
        // Walks back from the bottom-right corner, taking the INSERT step on a tie, so after
        // reversal a deleted char precedes the inserted char replacing it. Example: "cat" vs "cut"
        // yields old [EQUAL "c", DELETE "a", EQUAL "t"] and new [EQUAL "c", INSERT "u", EQUAL
        // "t"].
        while (i > 0 || j > 0) {
            if (i > 0 && j > 0 && oldChars[i - 1] == newChars[j - 1]) {
                oldItems.add(Pair(DiffChangeType.EQUAL, oldChars[i - 1]))
                newItems.add(Pair(DiffChangeType.EQUAL, newChars[j - 1]))
                i--
                j--
            } else if (j > 0 && (i == 0 || table[i][j - 1] >= table[i - 1][j])) {
                newItems.add(Pair(DiffChangeType.INSERT, newChars[j - 1]))
                j--
            } else if (i > 0) {
                oldItems.add(Pair(DiffChangeType.DELETE, oldChars[i - 1]))
                i--
            }
        }

        oldItems.reverse()
        newItems.reverse()

        return Pair(_mergeCharDiff(oldItems), _mergeCharDiff(newItems))
    }

    /**
     * LCS based diff algorithm.
     * Returns a list of merged [DiffChange].
     *
     * 空陣列錯誤防護：若兩陣列皆空，回傳空列表；
     * 若一方為空，回傳整體插入/刪除標記。
     */
    private fun _lcsBasedDiff(oldLines: List<String>, newLines: List<String>): List<DiffChange> {
        val m = oldLines.size
        val n = newLines.size

        if (m == 0 && n == 0) return emptyList()
        if (m == 0) return listOf(DiffChange(DiffChangeType.INSERT, newLines.joinToString("\n")))
        if (n == 0) return listOf(DiffChange(DiffChangeType.DELETE, oldLines.joinToString("\n")))

        // 預算不足即回退為整段 DELETE + INSERT，與 [_charDiff] 的 fallback 語意一致。
        if (!LcsBudget().claim(m, n)) {
            // toCharDiffLines still pairs these two blocks, so their lines can get character
            // segments charged to its own budget.
            return listOf(
                DiffChange(DiffChangeType.DELETE, oldLines.joinToString("\n")),
                DiffChange(DiffChangeType.INSERT, newLines.joinToString("\n")),
            )
        }

        // 建立 DP table
        val table = Array(m + 1) { IntArray(n + 1) }

        // Same LCS recurrence as _charDiff, but comparing whole lines by string equality, so lines
        // differing only in whitespace count as different.
        for (i in 1..m) {
            for (j in 1..n) {
                if (oldLines[i - 1] == newLines[j - 1]) {
                    table[i][j] = table[i - 1][j - 1] + 1
                } else {
                    table[i][j] = maxOf(table[i - 1][j], table[i][j - 1])
                }
            }
        }

        // 反向追溯
        val result = mutableListOf<DiffChange>()
        var i = m
        var j = n

        // Same tie rule as _charDiff. Example: old ["a"], new ["b"] collects [INSERT b, DELETE a]
        // and reverses it to [DELETE a, INSERT b], the order toCharDiffLines pairs on.
        while (i > 0 || j > 0) {
            if (i > 0 && j > 0 && oldLines[i - 1] == newLines[j - 1]) {
                result.add(DiffChange(DiffChangeType.EQUAL, oldLines[i - 1]))
                i--
                j--
            } else if (j > 0 && (i == 0 || table[i][j - 1] >= table[i - 1][j])) {
                result.add(DiffChange(DiffChangeType.INSERT, newLines[j - 1]))
                j--
            } else if (i > 0) {
                result.add(DiffChange(DiffChangeType.DELETE, oldLines[i - 1]))
                i--
            }
        }

        result.reverse()
        // Merging joins consecutive same-type lines with newlines, so one DELETE or INSERT block
        // can span several lines.
        return _mergeChanges(result)
    }

    /** 合併連續相同類型的變更，同時保留換行結構 */
    private fun _mergeChanges(changes: List<DiffChange>): List<DiffChange> {
        if (changes.isEmpty()) return emptyList()
        val merged = mutableListOf<DiffChange>()
        // Starts a run with the first change; each type switch flushes the run, and the last run
        // is flushed after the loop. Example: EQUAL x, EQUAL y, DELETE z gives EQUAL "x\ny" and
        // DELETE "z".
        var currentType = changes[0].type
        val currentLines = mutableListOf(changes[0].text)

        for (k in 1 until changes.size) {
            val change = changes[k]
            if (change.type == currentType) {
                currentLines.add(change.text)
            } else {
                merged.add(DiffChange(currentType, currentLines.joinToString("\n")))
                currentType = change.type
                currentLines.clear()
                currentLines.add(change.text)
            }
        }
        merged.add(DiffChange(currentType, currentLines.joinToString("\n")))
        return merged
    }

    /** 合併連續相同類型的字元差異 */
    private fun _mergeCharDiff(items: List<Pair<DiffChangeType, Char>>): List<CharDiffSegment> {
        if (items.isEmpty()) return emptyList()
        val merged = mutableListOf<CharDiffSegment>()
        var currentType = items[0].first
        val currentText = StringBuilder()
        currentText.append(items[0].second)
        for (k in 1 until items.size) {
            val (type, char) = items[k]
            if (type == currentType) {
                currentText.append(char)
            } else {
                merged.add(CharDiffSegment(currentType, currentText.toString()))
                // The builder is reused across runs; clearing its length before appending starts
                // the next segment empty.
                currentText.setLength(0)
                currentText.append(char)
                currentType = type
            }
        }
        merged.add(CharDiffSegment(currentType, currentText.toString()))
        return merged
    }
}
