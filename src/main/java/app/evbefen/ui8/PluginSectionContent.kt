/*
 * Adapts a slot signature to a call of PluginButtonItem, forwarding the stored button, icons map,
 * selected ids, enabled flag and click callback. The enabled flag is passed before onClick, the
 * reverse of the constructor's order.
 */
package app.evbefen.ui8
import u0.*

import app.evbefen.models.PluginButton

internal class PluginSectionContent(
    private val id: Int,
    private val button: PluginButton,
    private val icons: Map<String, String>,
    private val selectedIds: Set<String>,
    private val onClick: (String) -> Unit,
    private val enabled: Boolean,
) : (u0.o_2, Int) -> Unit {
    override fun invoke(
        p1: u0.o_2,
        p2: Int,
    ) {
        // Every variant renders the same button.
        when (id) {
            // The incoming p2 is not forwarded; each call passes u0.d_2.X(577) in its place.
            0 -> PluginButtonItem(
                this.button,
                this.icons,
                this.selectedIds,
                this.enabled,
                this.onClick,
                p1,
                u0.d_2.X(577),
            )

            1 -> PluginButtonItem(
                this.button,
                this.icons,
                this.selectedIds,
                this.enabled,
                this.onClick,
                p1,
                u0.d_2.X(577),
            )

            else -> PluginButtonItem(
                this.button,
                this.icons,
                this.selectedIds,
                this.enabled,
                this.onClick,
                p1,
                u0.d_2.X(577),
            )
        }
    }
}
