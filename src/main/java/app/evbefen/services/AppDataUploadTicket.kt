package app.evbefen.services

/** An issued app-data upload round: the safe, the record epoch and the upload generation it covers. */
class AppDataUploadTicket(val safeId: String, val epoch: ByteArray, val uploadGen: Long)
