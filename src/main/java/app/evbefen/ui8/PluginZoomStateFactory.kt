/*
 * Creates a new A0_2(0) on each invoke; DEFAULT, ALTERNATE and any other default value produce
 * identical results.
 */
package app.evbefen.ui8

import W.A0_2

internal class PluginZoomStateFactory(
    private val default: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (default) {
            0 -> A0_2(0)

            else -> A0_2(0)
        }

    companion object {
        val DEFAULT = PluginZoomStateFactory(0)
        val ALTERNATE = PluginZoomStateFactory(1)
    }
}
