package app.evbefen.services

/**
 * 重包裹所需的單列輸入。
 */
class AppDataRewrapRow(
    /** 那一列的 id。 */
    val id: String,
    /** 該列 entry type。 */
    val type: String,
    /** 是否為共享收入列。 */
    val isSharedIn: Boolean,
    /** 該列 dataPlain。 */
    val dataPlain: ByteArray,
    /** 該列 dataFilekey；可能不存在。 */
    val dataFilekey: ByteArray?,
)
