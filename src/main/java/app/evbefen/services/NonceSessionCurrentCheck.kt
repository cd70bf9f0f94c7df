/*
 * Short-circuit AND of two checks; the task check runs only if the origin check passes.
 */
package app.evbefen.services

/** 來源與工作兩者皆仍為當前時，工作階段才算有效。 */
private class NonceSessionCurrentCheck(
  private val originIsCurr: () -> Boolean,
  private val taskIsCurr: () -> Boolean
) : () -> Boolean {
  override fun invoke(): Boolean = originIsCurr() && taskIsCurr()
}
