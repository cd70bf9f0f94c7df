/*
 * An AddResult case that holds only the Throwable it was given.
 */
package app.evbefen.viewmodels

internal data class AddFailed(val err: Throwable) : AddResult
