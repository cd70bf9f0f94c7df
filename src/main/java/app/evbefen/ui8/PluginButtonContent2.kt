/*
 * Renders the inside of a plugin button: an optional icon, then a gap and the item text when item
 * is non-null. An SVG icon from icons takes precedence, and only without one is the drawable in
 * button.icon tried, through pluginButtonIcon. The icon gets a content description only when there
 * is no text, so text and spoken label are never both supplied.
 */
package app.evbefen.ui8
import u0.*

import app.evbefen.models.PluginButton
import app.layout.n0
import app.evbefen.passwordgen.SvgIconData
import passwordgen.pluginSvgIcon
import r0.X3_2
import r0.Y0_2

internal class PluginButtonContent2(
    private val item: String?,
    private val button: PluginButton,
    private val textStyle: String,
    private val icons: SvgIconData?,
    private val color: Long,
) : (n0, u0.o_2, Int) -> Unit {
    override fun invoke(
        p1: n0,
        p2: u0.o_2,
        p3: Int,
    ) {
        // When p3 masked with 0x51 equals 16 and p2.x() returns true, nothing is drawn and only
        // p2.K() runs; for example p3 = 18 gives 18 and 0x51 = 16.
        if ((p3 and 0x51) == 16 && p2.x()) {
            p2.K()
        } else {
            // Copied to a local so the later null checks smart-cast it to String.
            val item = this.item
            // Only an icon without text gets a content description.
            val label = if (item == null) {
                // Falls back to textStyle when the button has no spokenLabel.
                this.button.spokenLabel ?: this.textStyle
            } else {
                null
            }
            val modifier = G0.m_2.a
            if (this.icons != null) {
                // Each icon branch opens with its own p2.R call and closes with p2.p(false) on
                // every path, including when no icon is drawn.
                p2.R(821350380)
                pluginSvgIcon(
                    this.icons,
                    20f,
                    N0.u_2(this.color),
                    label,
                    p2,
                    56,
                    36,
                )
                // The gap is added only when text follows the icon.
                if (item != null) {
                    b0.c_2.b(
                        androidx.compose.foundation.layout.c_2.o(modifier, 4f),
                        p2,
                    )
                }
                p2.p(false)
            } else {
                p2.R(821350668)
                // With a null button.icon this branch draws neither icon nor gap, so the text
                // stands alone.
                button.icon?.let { resId ->
                    Y0_2.a(
                        pluginButtonIcon(resId),
                        label,
                        androidx.compose.foundation.layout.c_2.k(modifier, 20f),
                        0L,
                        p2,
                        384,
                        8,
                    )
                    if (item != null) {
                        b0.c_2.b(
                            androidx.compose.foundation.layout.c_2.o(modifier, 4f),
                            p2,
                        )
                    }
                }
                p2.p(false)
            }
            if (item != null) {
                X3_2.b(
                    item,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    p2,
                    0,
                    3120,
                    120830,
                )
            }
        }
    }
}
