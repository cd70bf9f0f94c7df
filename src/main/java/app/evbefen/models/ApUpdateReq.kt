/*
 * Request to rename an AP item; nameEnc is optional and null by default.
 */
package app.evbefen.models

data class ApUpdateReq(
    val id: String,
    val name: String,
    val nameEnc: ByteArray? = null
)
