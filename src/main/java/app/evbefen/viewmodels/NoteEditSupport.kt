package app.evbefen.viewmodels

import app.evbefen.models.LocalFile
import app.evbefen.services.EditStamp
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.UpdateContentCheckedMutation

/**
 * The version the note editor last saved or loaded: the ver its stamp was taken at and its
 * fields. A remote merge starts from it.
 */
class SavedVersion(
    val modifyTimestamp: String?,
    val title: String,
    val tags: List<String>,
    val content: String
)

/** The stored version a remote merge produced, with the stamp it was read under. */
class MergedVersion(
    val stamp: EditStamp,
    val title: String,
    val tags: List<String>,
    val content: String
)

/** The ver the file had when this stamp was taken. */
val EditStamp.modifyTimestamp: String get() = preparedVer

/**
 * The note editor's plain data (title and tags, packed) for the row it saves. Setting it stages
 * the bytes; [applyLocalWrite] stores them, so a failed write leaves the row as it was.
 */
var LocalFile.title: ByteArray
    get() = synchronized(stagedPlain) { stagedPlain[this] } ?: dataPlain
    set(value) { synchronized(stagedPlain) { stagedPlain[this] = value } }

/** Plain data staged through [title], by row, until [applyLocalWrite] takes it. */
private val stagedPlain = java.util.WeakHashMap<LocalFile, ByteArray>()

/**
 * Writes the note editor's save into the stored row [id]: the plain data staged on [file] through
 * [title] and, when given, the new encrypted body. The row is marked for the next push.
 */
fun LocalFileMgr.applyLocalWrite(id: String, file: LocalFile, bodyData: ByteArray? = null): Boolean {
    val plain = synchronized(stagedPlain) { stagedPlain.remove(file) }
    val written = updateChecked(file, UpdateContentCheckedMutation(plain, bodyData, null))
    if (!written) Logger.error("[LocalFileMgr] 筆記寫入失敗 id=$id", "LocalFileMgr")
    return written
}
