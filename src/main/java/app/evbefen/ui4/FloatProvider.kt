/*
 * Wraps one Float as a () -> Float that returns the same value on every call.
 */
package app.evbefen.ui4

internal class FloatProvider(private val value: Float) : () -> Float {
    override fun invoke(): Float = value
}
