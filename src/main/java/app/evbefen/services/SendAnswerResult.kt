/*
 * Combines a session guard and an optional send guard into one callable check.
 */
package app.evbefen.services

private class SendAnswerResult(
  private val sessionGuard: () -> Boolean,
  private val sendGuard: (() -> Boolean)?,
) : () -> Boolean {
  override fun invoke(): Boolean = sessionGuard() && (sendGuard == null || sendGuard())
}
