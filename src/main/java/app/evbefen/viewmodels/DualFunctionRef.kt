/*
 * Dispatches a two-argument call by kind: 0 fetches scan info using a, and any other value handles
 * input event a with target b.
 */
package app.evbefen.viewmodels

import events.InputEvent
import handlers.InputHandler
import targets.InputTarget

class DualFunctionRef(
    private val kind: Int,
    private val receiver: Any
) {
    suspend operator fun invoke(a: Any?, b: Any?): Any? =
        when (kind) {
            0    -> (receiver as ScanInfoFetcher).fetchScanInfo(a as ScanRequest)
            else -> (receiver as InputHandler).handle(a as InputEvent, b as InputTarget)
        }
}
