/*
 * A ScanRequest carrying raw request bytes; the generated equals compares the array by reference.
 */
package app.evbefen.viewmodels

data class Delegated(val request: ByteArray) : ScanRequest
