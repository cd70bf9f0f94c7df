/*
 * Decrypts the given bytes through FileEnc.decFileData with the FileKeyData and returns the result
 * untyped as Any?.
 */
package app.evbefen.viewmodels

import app.evbefen.services.FileEnc
import app.evbefen.services.FileKeyData

class FileKeyDecryptor(private val dataEncBytes: ByteArray, private val data: FileKeyData) {
    suspend operator fun invoke(): Any? {
        val decrypted = FileEnc.decFileData(dataEncBytes, data)
        return decrypted
    }
}
