/*
 * Diffs two three-line texts that differ only in their middle line and checks the order of change
 * types and the texts of the changed lines.
 */
package app.evbefen.services

import org.junit.Assert.assertEquals
import org.junit.Test

/** Revisions: the line diff between two versions of a note. */
class DiffUtilTest {
    @Test
    fun changedLineIsADeleteAndAnInsertBetweenEqualLines() {
        val changes = DiffUtil.diff("title\nold line\nend", "title\nnew line\nend")
        assertEquals(listOf(DiffChangeType.EQUAL, DiffChangeType.DELETE, DiffChangeType.INSERT, DiffChangeType.EQUAL), changes.map { it.type })
        assertEquals(listOf("old line", "new line"), changes.filter { it.type != DiffChangeType.EQUAL }.map { it.text })
    }
}
