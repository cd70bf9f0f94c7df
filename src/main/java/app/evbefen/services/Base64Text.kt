package app.evbefen.services

import android.util.Base64

/** Standard Base64 without line breaks, the form the server and the logs use. */
fun ByteArray.toBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)

@JvmName("toBase64Of")
fun toBase64(bytes: ByteArray): String = bytes.toBase64()
