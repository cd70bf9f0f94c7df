package app.evbefen.models

/** What a decryption-request notification asks: open the app to review, or deny the request. */
enum class DecReqNotifAction { OPEN, DENY }
