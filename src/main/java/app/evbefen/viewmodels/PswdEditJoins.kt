package app.evbefen.viewmodels

import app.evbefen.models.LocalFile
import app.evbefen.models.PswdItem
import app.evbefen.services.EditStamp
import app.evbefen.services.EncSnapshot
import app.evbefen.services.FileEnc
import app.evbefen.services.FileKeyData
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack
import app.evbefen.passwordgen.BannerManager
import url.StringResources

/** A password file's snapshot opened for the edit page: its stamp, file key, plain and secret maps. */
internal class PswdSnapshot(
    val stamp: EditStamp,
    val fileKey: FileKeyData,
    val plainData: Map<*, *>,
    val encData: Map<*, *>,
)

/**
 * EncSnapshot.publishCurrent as the password edit page calls it: the snapshot is decrypted outside
 * the write lock; under the lock, while it is still current, [publish] fills the page and [verify]
 * checks the fields. False when the snapshot cannot be taken or opened.
 */
internal fun EncSnapshot.Companion.publishCurrent(
    id: String,
    publish: (PswdSnapshot) -> Unit,
    verify: (PswdSnapshot) -> Unit,
): Boolean = publishCurrent(
    id,
    { snap: EncSnapshot -> snap.openForEdit() },
    { _: EncSnapshot, _: LocalFile, opened: PswdSnapshot ->
        publish(opened)
        verify(opened)
        true
    },
)

private fun EncSnapshot.openForEdit(): PswdSnapshot? {
    val fk = FileEnc.decFileKeyAuto(dataFilekey, isShared) ?: run {
        Logger.error("[PswdEditVM] 無法解密檔案金鑰", "PswdEditVM")
        return null
    }
    val data = FileEnc.decFileData(dataEnc, fk) ?: run {
        Logger.error("[PswdEditVM] 無法解密資料", "PswdEditVM")
        return null
    }
    val enc = MsgPack.unpack(data) as? Map<*, *> ?: return null
    val plain = MsgPack.unpack(dataPlain) as? Map<*, *> ?: return null
    return PswdSnapshot(stamp, fk, plain, enc)
}

/** The plain part of a password file names its title as text. */
internal fun PswdItem.Companion.verifyPlainData(plain: Map<*, *>): Boolean = plain["title"] is String

/** The secret part holds username, password and note as text where present. */
internal fun PswdItem.Companion.verifyEncData(enc: Map<*, *>): Boolean =
    listOf("username", "password", "note").all { enc[it] == null || enc[it] is String }

/**
 * Writes new plain data to this file (under the caller's write lock). The stored entry is taken
 * afresh, since each write stores a new copy of the file.
 */
internal fun LocalFile.setPlainData(data: ByteArray): Boolean =
    LocalFileMgr.updateContentChecked(LocalFileMgr.getFile(id) ?: this, dataPlain = data)

/** Writes new encrypted data to this file (under the caller's write lock), as [setPlainData]. */
internal fun LocalFile.setEncData(data: ByteArray): Boolean =
    LocalFileMgr.updateContentChecked(LocalFileMgr.getFile(id) ?: this, dataEnc = data)



