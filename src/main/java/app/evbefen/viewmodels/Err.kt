package app.evbefen.viewmodels

/**
 * 錯誤結果
 *
 * @property msg 錯誤訊息
 */
data class Err(
    val msg: String
) : AccessState()
