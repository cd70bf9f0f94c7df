/*
 * A zero-argument function object whose every call returns null.
 */
package app.common.lambdas

object NullResultFunction : Function0<Any?> {
    override fun invoke(): Any? = null
}
