/*
 * Applies a repeating-key XOR in place to an okio Buffer's bytes by walking its segments with an
 * UnsafeCursor; applying it again with the same key restores the input.
 */
package app.evbefen.ui6

import okio.Buffer

object XorCipher {
    // XORs every byte reachable through the cursor with the repeating key, segment by segment.
    fun xorCursor(cursor: Buffer.UnsafeCursor, key: ByteArray) {
        var index = 0
        val keyLen = key.size
        do {
            var i = cursor.start
            val arrayLen = cursor.end
            val byteArray = cursor.data
            if (byteArray != null) {
                while (i < arrayLen) {
                    // The key position carries across segments. With a 3-byte key and a 4-byte
                    // first segment, the bytes use key indices 0, 1, 2, 0, and the next segment
                    // starts at index 1.
                    val currentKeyIndex = index % keyLen
                    byteArray[i] = (byteArray[i].toInt() xor key[currentKeyIndex].toInt()).toByte()
                    index = currentKeyIndex + 1
                    i++
                }
            }
            var seekValue = cursor.offset
            val buffer = cursor.buffer
            if (seekValue != buffer!!.size) {
                seekValue = cursor.offset
                // An unpositioned cursor reports offset -1, which is treated as 0 before this
                // segment's length is added to get the next seek target.
                if (seekValue == -1L) {
                    seekValue = 0L
                }
                seekValue += cursor.end - cursor.start
            } else {
                throw IllegalStateException("no more bytes")
            }
        } while (cursor.seek(seekValue) != -1)
    }
}
