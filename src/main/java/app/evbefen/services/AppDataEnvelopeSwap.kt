package app.evbefen.services

/** 換表操作：以 [expected] 比對原 bytes，相符時換為 [replacement]。 */
class AppDataEnvelopeSwap(
    /** 那一列的 id。 */
    val id: String,
    /** 預期的原 bytes。 */
    val expected: ByteArray,
    /** 換入的 bytes。 */
    val replacement: ByteArray,
)
