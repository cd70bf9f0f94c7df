/*
 * Holds mutable encPk and signPk byte arrays that start null; generated equality compares array
 * references, not contents.
 */
package app.evbefen.services

data class ServerKeys(
    var encPk: ByteArray? = null,
    var signPk: ByteArray? = null
)
