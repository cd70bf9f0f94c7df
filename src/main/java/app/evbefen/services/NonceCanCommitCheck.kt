/*
 * Rechecks at call time whether work on a file may still commit; a stale session returns false
 * before any file lookup.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

/** 工作階段仍為當前、檔案物件未被替換，且金鑰與來源皆未變動時才可提交。 */
private class NonceCanCommitCheck(
  private val isSessionCurr: () -> Boolean,
  private val f: LocalFile,
  private val filekey: ByteArray,
  private val ver: String,
  private val dataEnc: ByteArray
) : () -> Boolean {
  override fun invoke(): Boolean {
    if (!isSessionCurr()) return false
    val fNow = LocalFileMgr.getFile(f.id)
    // Reference identity, so a replaced object fails.
    return fNow === f &&
      f.dataFilekey.contentEquals(filekey) &&
      _nonceSourceIsUnchanged(f, ver, dataEnc)
  }
}
