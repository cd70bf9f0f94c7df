/*
 * An AccessState case that carries a single message string.
 */
package app.evbefen.viewmodels

data class RetryPairing(val msg: String) : AccessState()
