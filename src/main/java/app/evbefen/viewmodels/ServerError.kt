package app.evbefen.viewmodels

/** 伺服器回傳的錯誤代碼。 */
data class ServerError(val code: String) : ApiFailure
