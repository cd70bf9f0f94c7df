/*
 * Decrypts a revision blob with its file key, unpacks it with MsgPack and flattens it into string
 * fields shaped by the owner's note type; a failure in either step is logged and yields null.
 */
package app.evbefen.viewmodels

import app.evbefen.services.FileEnc
import app.evbefen.services.FileKeyData
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack

internal class DecryptRevisionCoroutine(val owner: NoteEditViewModel,val encData:ByteArray, val keyData:FileKeyData,val url: String) {
    suspend operator fun invoke(): Map<String, String>? {
        val plain = FileEnc.decFileData(encData, keyData) ?: run {
            Logger.error("[RevisionsVM] 無法解密修訂版內容", "RevisionsVM")
            return null
        }
        val contentMap = MsgPack.unpack(plain) as? Map<String, Any?> ?: run {
            Logger.error("[RevisionsVM] 無法解包修訂版內容", "RevisionsVM")
            return null
        }
        val fields = mutableMapOf<String, String>()
        // Any other noteKey leaves fields empty, so the caller gets an empty map rather than null.
        when (owner.noteKey) {
            "password" -> {
                fields["url"] = url
                // Each field takes the long key or its one-letter form, else an empty string; with
                // only "u" present, username is still filled.
                fields["username"] = (contentMap["username"] ?: contentMap["u"]) as? String ?: ""
                fields["password"] = (contentMap["password"] ?: contentMap["p"]) as? String ?: ""
                fields["notes"] = (contentMap["note"] ?: contentMap["n"]) as? String ?: ""
            }
            "note" -> {
                fields["notes"] = (contentMap["note"] ?: contentMap["n"]) as? String ?: ""
            }
        }
        return fields
    }
}
