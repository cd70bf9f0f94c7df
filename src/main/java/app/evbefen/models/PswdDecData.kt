/*
 * Groups three non-null decrypted strings: username, password and notes.
 */
package app.evbefen.models

data class PswdDecData(
    val username: String,
    val password: String,
    val notes: String
)
