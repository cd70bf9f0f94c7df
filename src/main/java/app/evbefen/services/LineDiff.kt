/*
 * Computes line-based unified diffs, applies or reverses them, and merges three versions line by
 * line, always splitting text at newline characters and rejoining with them. diff runs _myers,
 * whose per-round snapshots of diagonal reach are walked back by _backtrack into
 * Equal/Insert/Delete ops; _formatUnifiedDiff then groups those ops into hunks. apply and reverse
 * parse such hunks in _parseHunks and replay them with _apply, returning null whenever the text
 * does not match. merge3 does not use the diff code; it walks three cursors in step, and the
 * object keeps no state between calls.
 */
package app.evbefen.services

/** Pure line diff/apply/merge.  */
object LineDiff {
    /** Result of a 3-way merge.  */
    data class Merge3Result(val content: String, val hasConflicts: Boolean)

    /** Unified diff between two arbitrary versions.  Returns null when equal.  */
    fun diff(old: String, new: String): String? {
        /**
         * Splitting keeps a final empty element after a trailing newline, so joining with newlines
         * restores the text exactly.
         */
        val oldLines = old.split("\n")
        val newLines = new.split("\n")
        val d = _myers(oldLines, newLines)
        /**
         * Only Equal ops means no line differs, so null is returned instead of a string with no
         * hunks.
         */
        return if (d.isEmpty() || d.all { it is Op.Equal }) null else _formatUnifiedDiff(
            d,
            oldLines,
            newLines
        )
    }

    /**
     * Returns null if the diff does not parse or if any context or deleted line differs from to at
     * its position.
     */
    fun apply(diff: String, to: String): String? {
        return _apply(diff, to, false)
    }

    /**
     * Hunks are positioned by their new-side start; Insert lines must be present and are dropped,
     * and Delete lines are put back.
     */
    fun reverse(diff: String, from: String): String? {
        return _apply(diff, from, true)
    }

    /**
     * Line-by-line 3-way merge of base, local and remote.
     * On conflict, emit <<<<<<< / ======= / >>>>>>> markers.
     */
    fun merge3(base: String, local: String, remote: String): Merge3Result {
        val baseLines = base.split("\n")
        val localLines = local.split("\n")
        val remoteLines = remote.split("\n")
        val result: MutableList<String?> = ArrayList()
        var hasConflicts = false
        var bi = 0
        var li = 0
        var ri = 0
        // Lines are compared at the three cursors. Where one side differs from base, a look one line
        // ahead tells its inserted line (base's line follows it) or its deleted line (its line is
        // base's next) from a changed one. Each pass advances at least one cursor, so the loop ends.
        while (bi < baseLines.size || li < localLines.size || ri < remoteLines.size) {
            val bl: String? = if (bi < baseLines.size) baseLines[bi] else null
            val ll: String? = if (li < localLines.size) localLines[li] else null
            val rl: String? = if (ri < remoteLines.size) remoteLines[ri] else null
            if (bl != null && ll != null && rl != null && bl == ll && ll == rl) {
                result.add(ll)
                bi++
                li++
                ri++
            } else if (bl != null && ll == rl && (ll == null || ll == baseLines.getOrNull(bi + 1))) {
                // Both sides deleted base's line (or both ran out).
                bi++
            } else if (ll != null && rl != null && ll == rl) {
                result.add(ll)
                if (bl != null) bi++
                li++
                ri++
            } else if (ll != null && bl == ll || bl == null && rl != null && ll == null) {
                // Base equals local, so remote's line wins: a line remote inserted is taken alone,
                // and a line remote deleted (or base's line once remote has run out) is dropped.
                val deleted = rl == null || rl == baseLines.getOrNull(bi + 1)
                // Example: base [a,b], local [a,b], remote [a,x,b] at bi=1: x is not base's next
                // line, so it is added and ri moves on; remote's next line is b, so base and local
                // stay put and the next pass copies b.
                if (rl != null && !deleted) {
                    result.add(rl)
                    ri++
                }
                // If remote's next line is not base's line, remote replaced that line rather than
                // inserting before it, so base and local move past it too.
                if (deleted || remoteLines.getOrNull(ri) != bl) {
                    bi++
                    li++
                }
            } else if (rl != null && bl == rl || bl == null && ll != null && rl == null) {
                // Mirror of the previous branch with local and remote swapped: base equals remote,
                // so local's insertion, deletion or replacement is taken.
                val deleted = ll == null || ll == baseLines.getOrNull(bi + 1)
                if (ll != null && !deleted) {
                    result.add(ll)
                    li++
                }
                if (deleted || localLines.getOrNull(li) != bl) {
                    bi++
                    ri++
                }
            } else {
                // Each pass emits one marker block holding at most one line from each side, so a
                // run of differing lines yields several consecutive blocks.
                hasConflicts = true
                result.add("<<<<<<< LOCAL")
                if (ll != null) result.add(ll)
                result.add("=======")
                if (rl != null) result.add(rl)
                result.add(">>>>>>> REMOTE")
                if (bl != null) bi++
                if (ll != null) li++
                if (rl != null) ri++
            }
        }
        return Merge3Result(result.joinToString("\n"), hasConflicts)
    }

    // ── Myers diff ──────────────────────────────────────────────────────────────
    sealed class Op {
        data class Equal(val line: String) : Op()
        data class Insert(val line: String) : Op()
        data class Delete(val line: String) : Op()
    }

    /**
     * v maps diagonal k = x - y to the furthest x reached with d edits. Each round d tries
     * diagonals -d to d in steps of 2, and trace keeps a copy of v from before each round, plus
     * the final one, so that _backtrack can replay the choices.
     */
    private fun _myers(a: List<String>, b: List<String>): List<Op> {
        val n = a.size
        val m = b.size
        val max = n + m
        if (max == 0) return emptyList()
        // Seeding diagonal 1 with 0 lets round 0 start at x = 0 on diagonal 0 through the same
        // rule as later rounds.
        var v: Map<Int, Int> = linkedMapOf(1 to 0)
        val trace = ArrayList<Map<Int, Int>>()
        var d = 0
        while (d <= max) {
            trace.add(v.toMap())
            val newV = v.toMutableMap()
            run {
                var k = -d
                while (k <= d) {
                    var x: Int
                    // Take an insertion (down from diagonal k+1, same x) on the lowest diagonal or
                    // when k+1 reached further than k-1; otherwise take a deletion (right from
                    // k-1, x + 1). Missing diagonals read as 0.
                    if (k == -d || (k != d && (v[k - 1]
                            ?: 0) < (v[k + 1] ?: 0))
                    ) {
                        x = (v[k + 1] ?: 0)
                    } else {
                        x = (v[k - 1] ?: 0) + 1
                    }
                    var y = x - k
                    // The snake of matching lines is followed diagonally at no edit cost.
                    while (x < n && y < m && a[x] == b[y]) {
                        x++
                        y++
                    }
                    newV[k] = x
                    if (x >= n && y >= m) {
                        // With this final snapshot, trace holds the edit count plus two maps.
                        trace.add(newV.toMap())
                        return _backtrack(trace, a, b)
                    }
                    k += 2
                }
            }
            // Reads in a round come from the previous round's map and writes go to newV, so values
            // written in the same round are never read back.
            v = newV.toMutableMap()
            d++
        }
        return _backtrack(trace, a, b)
    }

    private fun _backtrack(trace: List<Map<Int, Int>>, a: List<String>, b: List<String>): List<Op> {
        val ops: MutableList<Op> = ArrayList()
        var x = a.size
        var y = b.size
        // d starts at the edit count plus one. trace[d - 1] is v as it stood before round d - 1,
        // so the same test as in _myers recovers which neighbour diagonal that round came from.
        var d = trace.size - 1
        while (d > 0 && (x > 0 || y > 0)) {
            val v = trace[d - 1]
            val k = x - y
            var prevK: Int
            if (k == -(d - 1) || (k != d - 1 && (v[k - 1] ?: 0) < (v[k + 1] ?: 0))) {
                prevK = k + 1
            } else {
                prevK = k - 1
            }
            val prevEnd = v[prevK] ?: 0
            val prevY = prevEnd - prevK
            while (x > prevEnd && y > prevY && x > 0 && y > 0) {
                x--
                y--
                if (x >= 0 && x < a.size) ops.add(Op.Equal(a[x]))
            }
            // For round 0, prevK is 1 and y drops to -1, so the bounds check keeps that step from
            // adding an op.
            if (d > 0) {
                if (prevK == k + 1) {
                    y--
                    if (y >= 0 && y < b.size) ops.add(Op.Insert(b[y]))
                } else {
                    x--
                    if (x >= 0 && x < a.size) ops.add(Op.Delete(a[x]))
                }
            }
            d--
        }
        // Any equal prefix that has not yet been walked back is emitted here.
        while (x > 0 && y > 0 && a[x - 1] == b[y - 1]) {
            ops.add(Op.Equal(a[--x]))
            y--
        }
        // Ops were gathered from the end, so reversing them gives old-to-new order.
        return ops.reversed()
    }

    /**
     * ai and bi hold the 1-based old and new line numbers of the next op. A hunk starts at its
     * first change with no leading context, and four equal lines in a row close it. Example: Equal
     * a, Insert x, Equal b skips a (ai = bi = 2), collects +x and b, then trims b, giving '@@ -2,0
     * +2,1 @@'.
     */
    private fun _formatUnifiedDiff(d: List<Op>, a: List<String>, b: List<String>): String {
        val out = ArrayList<String>()
        var ai = 1
        var bi = 1
        var i = 0
        while (i < d.size) {
            // Skip equal beginning
            while (i < d.size && d[i] is Op.Equal) {
                i++
                ai++
                bi++
            }
            if (i >= d.size) break
            // Record hunk bounds
            val startAi = ai
            val startBi = bi
            // Collect ops for this hunk (with up to 3 lines context)
            val hunkOps = ArrayList<String>()
            var hunkALen = 0
            var hunkBLen = 0
            var ctrAfter = 0
            while (i < d.size) {
                val op = d[i]
                if (op is Op.Equal) {
                    ctrAfter++
                    if (ctrAfter > 3) {
                        // Drop the context lines collected after the last change
                        repeat(ctrAfter - 1) {
                            if (hunkOps.isNotEmpty() && hunkOps.last().startsWith(" ")) {
                                hunkOps.removeAt(hunkOps.lastIndex)
                                hunkALen--
                                hunkBLen--
                            }
                        }
                        break
                    }
                    hunkOps.add(" " + op.line)
                    ai++
                    bi++
                    hunkALen++
                    hunkBLen++
                } else {
                    ctrAfter = 0
                    if (op is Op.Delete) {
                        hunkOps.add("-" + op.line)
                        ai++
                        hunkALen++
                    } else if (op is Op.Insert) {
                        hunkOps.add("+" + op.line)
                        bi++
                        hunkBLen++
                    }
                }
                i++
                if (ctrAfter > 3) break
            }
            // Remove trailing context
            while (hunkOps.size > 1 && hunkOps.last().startsWith(" ")) {
                hunkOps.removeAt(hunkOps.lastIndex)
                hunkALen--
                hunkBLen--
            }
            if (hunkOps.isNotEmpty()) {
                out.add("@@ -$startAi,$hunkALen +$startBi,$hunkBLen @@")
                out.addAll(hunkOps)
            }
        }
        return out.joinToString("\n")
    }

    // ── Apply ───────────────────────────────────────────────────────────────────
    sealed class ParsedOp {
        data class Equal(val line: String) : ParsedOp()
        data class Insert(val line: String) : ParsedOp()
        data class Delete(val line: String) : ParsedOp()
    }

    /**
     * Starts are 1-based line numbers, and _parseHunks checks each count against the hunk body.
     */
    data class Hunk(
        val oldStart: Int,
        val oldCount: Int,
        val newStart: Int,
        val newCount: Int,
        val ops: List<ParsedOp>
    )

    /**
     * Returns null for a non-header line where a header is due, a line without a ' ', '-' or '+'
     * prefix, a number that does not fit an Int, a start below 1, an empty hunk, or counts that
     * disagree with the header.
     */
    private fun _parseHunks(diff: String): List<Hunk>? {
        if (diff.isEmpty()) return emptyList()
        val hunks: MutableList<Hunk> = ArrayList()
        val lines = diff.split("\n")
        val header =
            Regex("@@ -([0-9]+),([0-9]+) \\+([0-9]+),([0-9]+) @@")
        var i = 0
        while (i < lines.size) {
            // A trailing newline on the diff leaves one empty last element, which is ignored.
            if (i == lines.size - 1 && lines[i].isEmpty()) break
            val line = lines[i]
            val m = header.matchEntire(line) ?: return null
            val oldStart = m.groupValues[1].toIntOrNull() ?: return null
            val oldCount = m.groupValues[2].toIntOrNull() ?: return null
            val newStart = m.groupValues[3].toIntOrNull() ?: return null
            val newCount = m.groupValues[4].toIntOrNull() ?: return null
            if (oldStart <= 0 || newStart <= 0) return null
            i++
            val ops = ArrayList<ParsedOp>()
            var oldSeen = 0
            var newSeen = 0
            while (i < lines.size) {
                val next = lines[i]
                if (next.startsWith("@@")) break
                if (i == lines.size - 1 && next.isEmpty()) break
                val ch = next.drop(1)
                if (next.startsWith("-")) {
                    ops.add(ParsedOp.Delete(ch))
                    oldSeen++
                } else if (next.startsWith("+")) {
                    ops.add(ParsedOp.Insert(ch))
                    newSeen++
                } else if (next.startsWith(" ")) {
                    ops.add(ParsedOp.Equal(ch))
                    oldSeen++
                    newSeen++
                } else {
                    return null
                }
                i++
            }
            if (ops.isEmpty() || oldSeen != oldCount || newSeen != newCount) return null
            hunks.add(Hunk(oldStart, oldCount, newStart, newCount, ops))
        }
        return hunks
    }

    private fun _apply(diff: String, content: String, reverse: Boolean): String? {
        val hunks = _parseHunks(diff) ?: return null
        val lines = content.split("\n")
        val result: MutableList<String> = ArrayList()
        var pos = 0
        for (hunk in hunks) {
            // Hunks must come in ascending, non-overlapping order. expectedStart is the 0-based
            // input line where this hunk begins, and the unchanged lines from pos up to it are
            // copied.
            val expectedStart = if (reverse) (hunk.newStart - 1) else (hunk.oldStart - 1)
            val removeCount: Int = expectedStart - pos
            val addCount: Int = if (reverse) (hunk.oldStart - hunk.newStart) else (hunk.newStart - hunk.oldStart)
            if (expectedStart < pos || expectedStart > lines.size) return null
            result.addAll(lines.subList(pos, expectedStart))
            // The output so far must be as long as the other side's start implies: forward the sum
            // is newStart - 1 (for '@@ -2,0 +2,1 @@', 0 + 1 + 0 = 1), and in reverse it is
            // oldStart - 1.
            if (result.size != pos + removeCount + addCount) return null
            var j = expectedStart
            // Equal lines must match and are copied. The side being removed must match and is
            // skipped, while the side being added is written without reading input.
            for (op in hunk.ops) {
                if (op is ParsedOp.Equal) {
                    if (j >= lines.size || lines[j] != op.line) return null
                    result.add(op.line)
                    j++
                } else if (op is ParsedOp.Delete) {
                    if (reverse) {
                        result.add(op.line)
                    } else {
                        if (j >= lines.size || lines[j] != op.line) return null
                        j++
                    }
                } else if (op is ParsedOp.Insert) {
                    if (reverse) {
                        if (j >= lines.size || lines[j] != op.line) return null
                        j++
                    } else {
                        result.add(op.line)
                    }
                }
            }
            pos = j
        }
        // Lines after the last hunk are copied unchanged, so a diff with no hunks returns the
        // content as it was.
        result.addAll(lines.subList(pos, lines.size))
        return result.joinToString("\n")
    }
}
