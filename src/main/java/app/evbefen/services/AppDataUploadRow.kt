package app.evbefen.services

/** 上傳 sweep 的單列：file_id、ver、dataFilekey。 */
class AppDataUploadRow(
    /** 那一列的 id（上傳為 file_id）。 */
    val id: String,
    /** 上傳的 ver。 */
    val ver: String,
    /** 上傳的 dataFilekey。 */
    val dataFilekey: ByteArray,
)
