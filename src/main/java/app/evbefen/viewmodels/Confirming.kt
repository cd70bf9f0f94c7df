/*
 * A PairingResult carrying apName, compared by value as a data class.
 */
package app.evbefen.viewmodels

data class Confirming(val apName: String) : PairingResult
