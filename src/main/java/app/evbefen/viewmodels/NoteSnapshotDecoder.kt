/*
 * Turns an encrypted note snapshot into a TaggedFileKey. It decrypts the file key, using the
 * snapshot's shared flag to pick the path, then decrypts and unpacks the note body with that key.
 * Title and tags come from the snapshot's plain metadata. A failure in any of the first three
 * steps logs an error and returns null.
 */
package app.evbefen.viewmodels

import app.evbefen.models.LocalFile
import app.evbefen.services.EncSnapshot
import app.evbefen.services.FileEnc
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack

/** 筆記解密 lambda：`(EncSnapshot) -> TaggedFileKey?` */
internal class NoteSnapshotDecoder(private val logTag: String) :
    Function1<EncSnapshot, TaggedFileKey?> {

    override fun invoke(snapshot: EncSnapshot): TaggedFileKey? {
        val fileKeyData =
            FileEnc.decFileKeyAuto(snapshot.dataFilekey, snapshot.isShared)
        if (fileKeyData == null) {
            Logger.error("[NoteEditVM] 無法解密檔案金鑰", logTag)
            return null
        }
        val plain = FileEnc.decFileData(snapshot.dataEnc, fileKeyData)
        if (plain == null) {
            Logger.error("[NoteEditVM] 無法解密資料", logTag)
            return null
        }
        val data = MsgPack.unpack(plain) as? Map<*, *>
        if (data == null) {
            Logger.error("[NoteEditVM] 無法解包資料", logTag)
            return null
        }
        val metadata = MsgPack.unpack(snapshot.dataPlain) as? Map<*, *>
        // The "title" key wins over the short "t" key. If metadata doesn't unpack to a map or
        // holds no string title, the title is empty.
        val noteTitle =
            ((metadata?.get("title") as? String) ?: (metadata?.get("t") as? String)) ?: ""
        val noteTags = LocalFile.parseTags(metadata)
        // If "note" is present but is not a string, the cast fails and the content is empty, with
        // no fallback to "n".
        val noteContent =
            (data["note"] ?: data["n"]) as? String ?: ""
        return TaggedFileKey(fileKeyData, noteTitle, noteTags, noteContent)
    }
}
