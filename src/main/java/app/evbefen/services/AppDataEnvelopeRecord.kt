/*
 * Holds a rewrap intent record and its fixed 26-byte form: a version byte, a phase byte, an 8-byte
 * epoch, then two 8-byte big-endian counters, uploadGen and uploadedGen. decode returns null on a
 * wrong length, an unknown version or phase, a counter with its top bit set, or an uploadedGen
 * larger than uploadGen.
 */
package app.evbefen.services

/** 改包意圖紀錄。encoded 為 26 bytes。 */
internal class AppDataEnvelopeRecord(
    val phase: Phase,
    val epoch: ByteArray,
    val uploadGen: Long,
    val uploadedGen: Long,
) {
    enum class Phase(val raw: Int) {
        PENDING(0),
        DONE(1);

        companion object {
            fun of(raw: Int): Phase? = entries.firstOrNull { it.raw == raw }
        }
    }

    /**
     * The layout is: byte 0 version, 1 phase, 2..9 epoch, 10..17 uploadGen, 18..25 uploadedGen; an
     * epoch longer than 8 bytes makes copyInto throw.
     */
    fun encoded(): ByteArray = ByteArray(ENCODED_LENGTH).also { out ->
        out[0] = FORMAT_VERSION.toByte()
        out[1] = phase.raw.toByte()
        epoch.copyInto(out, destinationOffset = 2)
        putCounter(out, 10, uploadGen)
        putCounter(out, 18, uploadedGen)
    }

    /**
     * An upload is pending while uploadGen is ahead; decode guarantees that uploadedGen never
     * exceeds it.
     */
    val hasPendingUpload: Boolean get() = uploadGen > uploadedGen

    /**
     * The new record shares the same epoch array instead of cloning it.
     */
    fun copy(
        phase: Phase = this.phase,
        uploadGen: Long = this.uploadGen,
        uploadedGen: Long = this.uploadedGen,
    ): AppDataEnvelopeRecord =
        AppDataEnvelopeRecord(phase, epoch, uploadGen, uploadedGen)

    override fun equals(other: Any?): Boolean =
        other is AppDataEnvelopeRecord &&
            phase == other.phase &&
            epoch.contentEquals(other.epoch) &&
            uploadGen == other.uploadGen &&
            uploadedGen == other.uploadedGen

    /**
     * Hashing the encoded bytes keeps hashCode consistent with equals, which compares epoch by
     * content.
     */
    override fun hashCode(): Int = encoded().contentHashCode()

    companion object {
        const val EPOCH_LENGTH: Int = 8
        private const val COUNTER_LENGTH = 8
        const val ENCODED_LENGTH: Int = 1 + 1 + EPOCH_LENGTH + COUNTER_LENGTH + COUNTER_LENGTH
        const val FORMAT_VERSION: Int = 1

        fun decode(bytes: ByteArray): AppDataEnvelopeRecord? {
            if (bytes.size != ENCODED_LENGTH ||
                (bytes[0].toInt() and 0xff) != FORMAT_VERSION
            ) return null
            val phase = Phase.of(bytes[1].toInt() and 0xff) ?: return null
            val uploadGen = counter(bytes, 10) ?: return null
            val uploadedGen = counter(bytes, 18) ?: return null
            if (uploadedGen > uploadGen) return null
            return AppDataEnvelopeRecord(
                phase,
                bytes.copyOfRange(2, 10),
                uploadGen,
                uploadedGen,
            )
        }

        private fun counter(bytes: ByteArray, offset: Int): Long? {
            // Rejecting a negative top byte keeps counters within 0..Long.MAX_VALUE; a first byte
            // of 0x80 would otherwise decode as a negative Long.
            if (bytes[offset] < 0) return null // 最高位元組為負（sign bit）不放行
            var value = 0L
            for (i in 0 until COUNTER_LENGTH) {
                value = (value shl 8) or (bytes[offset + i].toLong() and 0xff)
            }
            return value
        }

        private fun putCounter(out: ByteArray, offset: Int, value: Long) {
            for (i in 0 until COUNTER_LENGTH) {
                // The most significant byte is written first: the value 258 puts 0x01 at offset+6
                // and 0x02 at offset+7.
                out[offset + i] = (value ushr ((COUNTER_LENGTH - 1 - i) * 8)).toByte()
            }
        }
    }
}
