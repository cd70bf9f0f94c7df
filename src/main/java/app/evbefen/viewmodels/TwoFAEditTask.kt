/*
 * Saves edits to a 2FA entry. It loads the stored file, unpacks its plaintext MsgPack map and
 * checks each edited field against the value the edit started from. It then writes only the
 * changed fields, backfills TOTP settings if needed, and stores the repacked data through
 * LocalFileMgr. Edit state comes from TwoFAEditViewModel, and url is the website value to store.
 * The outcome is returned as a SaveResult.
 */
package app.evbefen.viewmodels

import app.evbefen.models.TOTPCode
import app.evbefen.models.TwoFAPlainData
import app.evbefen.services.CryptoMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack

class TwoFAEditTask(private val state: TwoFAEditViewModel, private val url: String) : Function0<Any?> {

    override fun invoke(): Any? {
        val fileId = state.fileId
        val file = LocalFileMgr.getFile(fileId) ?: return SaveResult.NOT_FOUND
        val twoFA = file.toTwoFA()
        // Decryption failure is reported before the plaintext is used.
        if (twoFA != null && twoFA.isDecFailed) return SaveResult.DEC_FAILED
        val decryptedData = file.dataPlain
        // If the plaintext doesn't unpack to a map, editing starts from an empty map.
        val map = (MsgPack.unpack(decryptedData) as? Map<String, Any?>)?.toMutableMap()
            ?: LinkedHashMap<String, Any?>()

        val serverTitle = map["l"] as? String ?: ""
        val serverAccountKey = map["i"] as? String ?: ""
        val serverNote = TwoFAPlainData.parseNote(map).orEmpty()
        val serverWebsite = TwoFAPlainData.parseUrl(map).orEmpty()
        // A field conflicts only if the user changed it and the stored value differs from the one
        // the edit began with. For example, a title edited from saved "A" while storage now holds
        // "B" gives CONFLICT.
        val hasConflict =
            (state.isTitleChanged && serverTitle != state.savedTitle) ||
            (state.isAccountKeyChanged && serverAccountKey != state.savedAccountKey) ||
            (state.isNotesChanged && serverNote.trim() != state.savedNotes.trim()) ||
            (state.isWebsiteChanged && serverWebsite != state.savedWebsite.trim())
        if (hasConflict) return SaveResult.CONFLICT

        // A blank account key, an empty trimmed note or an empty url removes its key instead of
        // storing empty text.
        if (state.isTitleChanged) map["l"] = state.titleFlow.value
        if (state.isAccountKeyChanged) {
            if (state.accountKeyFlow.value.isNotBlank()) map["i"] = state.accountKeyFlow.value
            else map.remove("i")
        }
        if (state.isNotesChanged) {
            val note = state.notesFlow.value.trim()
            if (note.isEmpty()) map.remove("note") else map["note"] = note
        }
        if (state.isWebsiteChanged) {
            if (url.isEmpty()) map.remove("u") else map["u"] = url
        }
        // A note on an unshared file needs an account key.
        if (TwoFAPlainData.parseNote(map) != null &&
            file.shareId == null &&
            !CryptoMgr.hasAccountKey()
        ) {
            return SaveResult.NO_ACCOUNT_KEY
        }

        // A title or account-key edit fills any missing algorithm, digits or period from the
        // decoded file map, normalized. If decoding fails, the save continues without them.
        if ((state.isTitleChanged || state.isAccountKeyChanged) &&
            (map["a"] == null || map["d"] == null || map["p"] == null)
        ) {
            val fileMap = state.decodeFileMap(file)
            if (fileMap == null) {
                Logger.warning("[TwoFAEditVM] data_enc 解密失敗，跳過 TOTP 設定回填 id=$fileId", state.logTag)
            } else {
                if (map["a"] == null) {
                    map["a"] = TOTPCode.normalizeAlgorithm(fileMap["a"] as? String)
                }
                if (map["d"] == null) {
                    map["d"] = TOTPCode.normalizeDigits((fileMap["d"] as? Number)?.toInt())
                }
                if (map["p"] == null) {
                    map["p"] = TOTPCode.normalizePeriod((fileMap["p"] as? Number)?.toInt())
                }
            }
        }

        val updatedDataPlain = MsgPack.pack(map)
            ?: return SaveResult.PACK_FAILED
        // For files without the local_ prefix and with ver other than "0", the pre-edit plaintext
        // is passed as pendingRevision.
        val shouldMirrorAnonymous =
            !fileId.startsWith("local_") && file.ver != "0"
        val anonPlain = if (shouldMirrorAnonymous) {
            MsgPack.pack(mapOf("dataPlain" to decryptedData))
        } else null
        val updated = LocalFileMgr.updateContentChecked(file, updatedDataPlain, pendingRevision = anonPlain)
        return if (updated) SaveResult.SAVED else SaveResult.SAVE_FAILED
    }
}
