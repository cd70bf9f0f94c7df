/*
 * Merges an encrypted line diff into the locally stored encrypted note or password content, and
 * re-encrypts edited content. Each merge decrypts the file key with FileEnc.decFileKeyAuto, then
 * uses that one key to decrypt and msgpack-unpack both the local blob and the diff blob before
 * calling LineDiff.apply. Password fields are first flattened into prefixed lines by serializePswd
 * and parsed back by deserializePswd, so the diff works on text lines. Every failing step logs and
 * returns null rather than throwing. The enc functions write long keys only, while the merges also
 * accept one-letter keys.
 */
package app.evbefen.services

/**
 * diff 合併服務
 * 將加密的 diff 合併到本機內容
 */
object DiffMerger {
    
    private const val TAG = "DiffMerger"
    
    /**
     * 合併筆記內容
     * @param localEnc 本機加密的內容
     * @param diffEnc 加密的差異內容
     * @param dataFilekey 加密的檔案金鑰
     * @return 合併後的內容字串，失敗時返回 null
     */
    fun mergeNote(localEnc: ByteArray, diffEnc: ByteArray, dataFilekey: ByteArray, skipSync: Boolean = false): String? {
        // 1. 解密檔案金鑰
        val decryptedKey = FileEnc.decFileKeyAuto(dataFilekey, skipSync)
        // skipSync is forwarded unchanged to decFileKeyAuto, and the key decrypted here is reused
        // for both the local content and the diff.
        if (decryptedKey == null) {
            Logger.error("[DiffMerger] 無法解密檔案金鑰", TAG)
            return null
        }
        
        // 2. 解密本機內容
        val localPlain = FileEnc.decFileData(localEnc, decryptedKey)
        if (localPlain == null) {
            Logger.error("[DiffMerger] 無法解密本機內容", TAG)
            return null
        }
        
        @Suppress("UNCHECKED_CAST")
        val localNoteData = MsgPack.unpack(localPlain) as? Map<String, Any>
        // A null here means the unpacked value was not a map; the same log text covers decryption,
        // unpacking and a missing field.
        if (localNoteData == null) {
            Logger.error("[DiffMerger] 無法解密本機內容", TAG)
            return null
        }
        // The long key "note" wins, and "n" is read only when "note" is absent; a value that is
        // not a string also fails.
        val localNote = (localNoteData["note"] ?: localNoteData["n"]) as? String
        if (localNote == null) {
            Logger.error("[DiffMerger] 無法解密本機內容", TAG)
            return null
        }
        
        // 3. 解密差異內容
        val diffPlain = FileEnc.decFileData(diffEnc, decryptedKey)
        if (diffPlain == null) {
            Logger.error("[DiffMerger] 無法解密差異", TAG)
            return null
        }
        
        @Suppress("UNCHECKED_CAST")
        val diffData = MsgPack.unpack(diffPlain) as? Map<String, Any>
        if (diffData == null) {
            Logger.error("[DiffMerger] 無法解密差異", TAG)
            return null
        }
        // The same lookup rule applies to the diff: "diff" first, then "d".
        val diff = (diffData["diff"] ?: diffData["d"]) as? String
        if (diff == null) {
            Logger.error("[DiffMerger] 無法解密差異", TAG)
            return null
        }
        
        // 4. 套用差異
        val merged = LineDiff.apply(diff, localNote)
        // LineDiff.apply takes the diff first and the base text second; a null from it ends the
        // merge.
        if (merged == null) {
            Logger.error("[DiffMerger] 無法套用差異", TAG)
            return null
        }
        
        return merged
    }
    
    /**
     * 合併密碼內容
     * @param localEnc 本機加密的內容
     * @param diffEnc 加密的差異內容
     * @param dataFilekey 加密的檔案金鑰
     * @return 合併後的 (username, password, note)，失敗時返回 null
     */
    fun mergePswd(localEnc: ByteArray, diffEnc: ByteArray, dataFilekey: ByteArray, skipSync: Boolean = false): Triple<String, String, String>? {
        // 1. 解密檔案金鑰
        val decryptedKey = FileEnc.decFileKeyAuto(dataFilekey, skipSync)
        if (decryptedKey == null) {
            Logger.error("[DiffMerger] 無法解密檔案金鑰", TAG)
            return null
        }
        
        // 2. 解密本機內容
        val localPlain = FileEnc.decFileData(localEnc, decryptedKey)
        if (localPlain == null) {
            Logger.error("[DiffMerger] 無法解密本機密碼資料", TAG)
            return null
        }
        
        @Suppress("UNCHECKED_CAST")
        val localData = MsgPack.unpack(localPlain) as? Map<String, Any>
        if (localData == null) {
            Logger.error("[DiffMerger] 無法解密本機密碼資料", TAG)
            return null
        }
        // All three fields must be present as strings, so one missing field rejects the whole
        // record even when the others decoded.
        val localUsername = (localData["username"] ?: localData["u"]) as? String
        if (localUsername == null) {
            Logger.error("[DiffMerger] 無法解密本機密碼資料", TAG)
            return null
        }
        val localPassword = (localData["password"] ?: localData["p"]) as? String
        if (localPassword == null) {
            Logger.error("[DiffMerger] 無法解密本機密碼資料", TAG)
            return null
        }
        val localNote = (localData["note"] ?: localData["n"]) as? String
        if (localNote == null) {
            Logger.error("[DiffMerger] 無法解密本機密碼資料", TAG)
            return null
        }
        
        // 3. 解密差異內容
        val diffPlain = FileEnc.decFileData(diffEnc, decryptedKey)
        if (diffPlain == null) {
            Logger.error("[DiffMerger] 無法解密差異", TAG)
            return null
        }
        
        @Suppress("UNCHECKED_CAST")
        val diffData = MsgPack.unpack(diffPlain) as? Map<String, Any>
        if (diffData == null) {
            Logger.error("[DiffMerger] 無法解密差異", TAG)
            return null
        }
        val diff = (diffData["diff"] ?: diffData["d"]) as? String
        if (diff == null) {
            Logger.error("[DiffMerger] 無法解密差異", TAG)
            return null
        }
        
        // 4. 序列化本機內容
        val localSerialized = serializePswd(localUsername, localPassword, localNote)
        
        // 5. 套用差異
        val `serialized_` = LineDiff.apply(diff, localSerialized)
        // The diff is applied to the serialized U:/P:/N: text, so it must be written against that
        // same line layout for its edits to land on the right fields.
        if (`serialized_` == null) {
            Logger.error("[DiffMerger] 無法套用密碼差異", TAG)
            return null
        }
        
        // 6. 反序列化
        val merged = deserializePswd(`serialized_`)
        if (merged == null) {
            Logger.error("[DiffMerger] 無法反序列化密碼欄位", TAG)
            return null
        }
        
        return merged
    }
    
    /**
     * 使用檔案金鑰加密筆記內容
     */
    fun encNoteContent(content: String, dataFilekey: ByteArray, skipSync: Boolean = false): ByteArray? {
        val decryptedKey = FileEnc.decFileKeyAuto(dataFilekey, skipSync) ?: return null
        // Only the "note" key is written; the merge functions also read "n".
        val plaintext = MsgPack.pack(mapOf(Pair("note", content))) ?: return null
        return FileEnc.encFileData(plaintext, decryptedKey)
    }
    
    /**
     * 使用檔案金鑰加密密碼內容
     */
    fun encPswdContent(u: String, p: String, n: String, dataFilekey: ByteArray, skipSync: Boolean = false): ByteArray? {
        val decryptedKey = FileEnc.decFileKeyAuto(dataFilekey, skipSync) ?: return null
        // Writes the long keys only, matching the keys that mergePswd reads first.
        val plaintext = MsgPack.pack(mapOf(
            Pair("username", u),
            Pair("password", p),
            Pair("note", n)
        )) ?: return null
        return FileEnc.encFileData(plaintext, decryptedKey)
    }
    
    /**
     * 序列化密碼欄位
     */
    fun serializePswd(u: String, p: String, n: String): String {
        val lines = mutableListOf<String>()
        lines.add("U:$u")
        lines.add("P:$p")
        // Each note line becomes its own N: line, so a line diff can change one note line alone.
        // For example, ("a", "b", "x\ny") gives "U:a\nP:b\nN:x\nN:y", and an empty note still
        // yields a single "N:" line.
        val noteLines = n.split("\n")
        for (line in noteLines) {
            lines.add("N:$line")
        }
        return lines.joinToString("\n")
    }
    
    /**
     * 反序列化密碼欄位
     */
    fun deserializePswd(text: String): Triple<String, String, String>? {
        val lines = text.split("\n")
        var u: String? = null
        var p: String? = null
        val nLines = mutableListOf<String>()
        
        // Lines are classified by prefix alone, whatever their order. Lines with no known prefix
        // are skipped, and a repeated U: or P: line keeps the last value.
        for (line in lines) {
            when {
                line.startsWith("U:") -> u = line.substring(2)
                line.startsWith("P:") -> p = line.substring(2)
                line.startsWith("N:") -> nLines.add(line.substring(2))
            }
        }
        
        // A missing U or P line returns null. No N lines give an empty note, and the single empty
        // "N:" line from serializePswd round-trips to "".
        if (u == null || p == null) return null
        
        return Triple(u!!, p!!, nLines.joinToString("\n"))
    }
}
