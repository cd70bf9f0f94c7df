/*
 * Wraps a raw byte array as an ApiRequest value.
 */
package app.evbefen.viewmodels

data class DelegatedRequest(val request: ByteArray) : ApiRequest
