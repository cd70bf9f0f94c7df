/*
 * Writes a callback's argument into the PswdEditViewModel field chosen by caseIndex. For any index
 * past 6, it instead decodes an encrypted snapshot into PswdEditData. Decoding runs in three
 * stages in order: file key, data, then MsgPack map. A failure at any stage logs an error with the
 * view model's tag and returns null, so callers must handle a null result.
 */
package app.evbefen.ui

import app.evbefen.viewmodels.PswdEditData
import app.evbefen.viewmodels.PswdEditViewModel
import app.evbefen.services.EncSnapshot
import app.evbefen.services.FileEnc
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack

// 依 caseIndex 更新 PswdEditViewModel 的欄位；預設分支解密快照並取回使用者名稱、密碼與備註
class PswdEditHandler(
    private val caseIndex: Int,
    private val viewModel: PswdEditViewModel,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> { viewModel.title.value = p1 as String; Unit }
            1 -> { viewModel.username.value = p1 as String; Unit }
            2 -> { viewModel.url.value = p1 as String; Unit }
            3 -> { viewModel.password.value = p1 as String; Unit }
            4 -> { viewModel.note.value = p1 as String; Unit }
            5 -> { viewModel.tags.value = p1 as List<String>; Unit }
            // Case 6 stores the password and closes the generator in the same step.
            6 -> { viewModel.password.value = p1 as String; viewModel.showGenerator.value = false; Unit }
            else -> { val snap = p1 as EncSnapshot
                            // The decrypted file key is needed by the data stage and is also
                            // returned inside PswdEditData.
                            val fk = FileEnc.decFileKeyAuto(snap.dataFilekey, snap.isShared)
                            if (fk == null) { Logger.error("[PswdEditVM] 無法解密檔案金鑰", viewModel.logTag); return null }
                            val data = FileEnc.decFileData(snap.dataEnc, fk)
                            if (data == null) { Logger.error("[PswdEditVM] 無法解密資料", viewModel.logTag); return null }
                            val dec = MsgPack.unpack(data) as? Map<*, *>
                            if (dec == null) { Logger.error("[PswdEditVM] 無法解包資料", viewModel.logTag); return null }
                            // Each field reads its long key first and falls back to the one-letter
                            // key. It becomes an empty string when both are absent or not strings;
                            // for example, a map holding only "u" to "x" yields username "x".
                            PswdEditData(fk,
                                (dec["username"] ?: dec["u"]) as? String ?: "",
                                (dec["password"] ?: dec["p"]) as? String ?: "",
                                (dec["note"] ?: dec["n"]) as? String ?: "") }
        }
    }
}
