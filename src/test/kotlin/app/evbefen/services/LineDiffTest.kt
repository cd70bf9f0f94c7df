/*
 * Runs LineDiff.merge3 through a helper that keeps only the merged text and the conflict flag,
 * over four base/local/remote cases that all merge cleanly.
 */
package app.evbefen.services

import org.junit.Assert.assertEquals
import org.junit.Test

/** E5: the three-way merge of an open editor's text with the server's copy. */
class LineDiffTest {
    private fun merge(base: String, local: String, remote: String) =
        LineDiff.merge3(base, local, remote).let { it.content to it.hasConflicts }

    @Test
    fun aLineAddedOrDeletedOnOneSideOrDeletedOnBothMergesWithoutConflict() {
        assertEquals("a\nX\nb\nc" to false, merge("a\nb\nc", "a\nX\nb\nc", "a\nb\nc"))
        assertEquals("U:a\nP:b\nN:x\nN:y" to false, merge("U:a\nP:b\nN:", "U:a\nP:b\nN:", "U:a\nP:b\nN:x\nN:y"))
        assertEquals("a\nc" to false, merge("a\nb\nc", "a\nc", "a\nc"))
        // Edits on both sides merge when they touch different lines: local inserts X after a, and
        // remote replaces c with Y.
        assertEquals("a\nX\nb\nY" to false, merge("a\nb\nc", "a\nX\nb\nc", "a\nb\nY"))
    }
}
