/*
 * Collects the normalized 2FA secrets of stored entries so that new detections can be deduplicated
 * against them.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

/**
 * 既存已存 2FA 條目 secret 集合（正規化後）。
 */
object TwoFASavedSecrets {

    val saveLock: K5.a_2 = K5.d_2()

    /**
     * 讀取 "2fa" 檔案，解密後取 "s" 欄位並正規化；無法解出的條目略過，空結果不收。
     */
    fun loadNormalized(): Set<String> {
        // Only the file listing runs under the write lock; decryption and unpacking run after the
        // lock is released, and each failed step skips that file.
        val files: List<LocalFile> = LocalFileMgr.withWriteLock { LocalFileMgr.getFiles("2fa") }
        val out = HashSet<String>()
        for (f in files) {
            val encKey = f.dataFilekey ?: continue
            val encData = f.dataEnc ?: continue
            val fileKey = FileEnc.decFileKeyFromData(encKey) ?: continue
            val plain = FileEnc.decFileData(encData, fileKey) ?: continue
            val m = MsgPack.unpack(plain) as? Map<*, *> ?: continue
            val secret = m["s"] as? String ?: continue
            val n = TwoFASecretDedup.normalize(secret)
            if (n.isNotEmpty()) out.add(n)
        }
        return out
    }
}
