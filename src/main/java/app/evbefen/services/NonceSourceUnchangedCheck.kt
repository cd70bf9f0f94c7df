/*
 * Captures the arguments for sourceIsUnchanged so the check can be passed around as a no-argument
 * predicate, each invocation repeating the full call.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

/** 延遲呼叫 sourceIsUnchanged，檢查遷移來源是否仍未變動。 */
private class NonceSourceUnchangedCheck(
  private val isSessionCurr: () -> Boolean,
  private val f: LocalFile,
  private val safeId: String,
  private val sourceFilekey: ByteArray,
  private val sourceVer: String,
  private val sourceDataEnc: ByteArray
) : () -> Boolean {
  override fun invoke(): Boolean = sourceIsUnchanged(isSessionCurr, f, safeId, sourceFilekey, sourceVer, sourceDataEnc)
}
