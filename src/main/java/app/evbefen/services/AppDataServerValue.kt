/*
 * Accepts a server value only as a canonical decimal from 1 up to Int.MAX_VALUE.
 */
package app.evbefen.services

/**
 * 伺服器回值檢查：僅接受 ASCII 十進位數字、無前導零、範圍 1…[MAX_VALUE]。
 */
object AppDataServerValue {
    const val MAX_VALUE: Long = 2_147_483_647L

    fun isServerFormed(text: String): Boolean {
        if (text.isEmpty()) {
            return false
        }
        // Checked before parsing because toLongOrNull would accept a sign, as in "+5" or "-1".
        for (ch in text) {
            if (ch !in '0'..'9') {
                return false
            }
        }
        if (text[0] == '0') {
            return false
        }
        // "2147483648" parses but fails the range check; strings too long for a Long give null
        // here.
        val value = text.toLongOrNull() ?: return false
        return value in 1L..MAX_VALUE
    }
}
