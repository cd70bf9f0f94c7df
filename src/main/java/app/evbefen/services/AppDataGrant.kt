package app.evbefen.services

/** 授權結果：兩把檔金鑰。 */
class AppDataGrant(
    val dataFilekey: ByteArray,
    val clientDataFilekey: ByteArray,
)
