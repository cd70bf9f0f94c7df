/*
 * Returns true only when the holder's current operation id equals the expected id and the
 * predicate also holds; the predicate is skipped when the ids differ.
 */
package app.evbefen.viewmodels

import java.util.UUID

class IdMatchGuard(
    private val holder: OperationViewModel,
    private val expectedId: UUID,
    private val predicate: () -> Boolean
) : () -> Boolean {
    override fun invoke(): Boolean = holder.currentOpId == expectedId && predicate()
}
