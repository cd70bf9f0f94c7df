/*
 * A singleton function object that returns the current wall-clock time in milliseconds.
 */
package app.evbefen.viewmodels

object CurrentTimeMillisRef : () -> Long {
    override operator fun invoke(): Long = System.currentTimeMillis()
}
