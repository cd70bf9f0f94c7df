/*
 * A function object whose invoke does nothing for any kind; ZERO and ONE are shared instances.
 */
package app.evbefen.ui3

class NoOpAction(val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> Unit
        else -> Unit
    }

    companion object {
        val ZERO = NoOpAction(0)
        val ONE = NoOpAction(1)
    }
}
