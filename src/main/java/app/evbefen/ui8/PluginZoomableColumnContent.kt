/*
 * Fills a zoomable plugin column with an optional actions section and 16f spacer, then exactly one
 * body chosen from isLoading and items. While items is null the body is either a progress
 * indicator or an error icon with a failure message, each laid out as a single node built by hand
 * through p2. Once items is non-null it becomes PluginCellGrid with the plugin's icons. The caller
 * owns expandedSections, selectedIds and both callbacks, and this content only forwards them.
 */
package app.evbefen.ui8
import A.*
import u0.*

import G0.j
import T0.c
import A.x0_2
import N0.S_2
import app.evbefen.models.Plugin
import r0.C2_2
import r0.X3_2
import r0.Y0_2
import r0.c0_2
import r0.e0_2
import app.evbefen.screens.NavHelpers
import t3.C3_2
import u0.O0_2
import u0.f0_2
import r0.s

internal class PluginZoomableColumnContent(
    private val plugin: Plugin,
    private val expandedSections: Set<String>,
    private val onToggleSection: (String) -> Unit,
    private val isLoading: Boolean,
    private val items: List<String>?,
    private val selectedIds: Set<String>,
    private val onItemClick: (String) -> Unit,
) : (b0.w, u0.o_2, Int) -> Unit {
    override fun invoke(
        p1: b0.w,
        p2: u0.o_2,
        p3: Int,
    ) {
        // Same skip test as the button content: masked bits 0x51 equal to 16 with p2.x() true
        // means only p2.K() runs.
        if ((p3 and 0x51) == 16 && p2.x()) {
            p2.K()
        } else {
            // hasActions is false only when B5.p_2.i(plugin.desc) is true and buttons is empty; a
            // plugin with even one button always gets the actions section.
            val hasActions = !(B5.p_2.i(plugin.desc) && plugin.buttons.isEmpty())
            // This p2.R call and the p2.p(false) after the if run on both paths, so they stay
            // paired even when no actions are shown.
            p2.R(-187022233)
            val modifier = G0.m_2.a
            if (hasActions) {
                PluginActions(
                    plugin,
                    expandedSections,
                    onToggleSection,
                    p2,
                    72,
                )
                b0.c_2.b(
                    androidx.compose.foundation.layout.c_2.e(modifier, 16f),
                    p2,
                )
            }
            p2.p(false)
            // Branch order matters. With items null, isLoading picks the progress box, otherwise
            // the failure message. Non-null items always reach the grid, whatever isLoading is.
            when {
                isLoading && items == null -> {
                    // Progress indicator centred in a box node.
                    p2.R(-187021909)
                    // The box and the error column build the same modifier chain from identical
                    // arguments, so both states take matching space.
                    val boxModifier = androidx.compose.foundation.layout.c_2.g(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        160f,
                        0.0f,
                        2,
                    )
                    val measurePolicy = b0.o_2.e(G0.b_2.O, false)
                    // compositeKeyHash is read from p2.P before p2.U(); below, it goes to A.e_2.u
                    // only when p2.O is true or p2.G() no longer matches it.
                    val compositeKeyHash = p2.P
                    val localMap: f0_2 = p2.m()
                    val materialized = G0.a_2.c(boxModifier, p2)
                    val constructor = f1.j_2.b
                    p2.U()
                    // p2.O selects between p2.l(constructor) and p2.d0(); the measure policy,
                    // local map, key hash and materialized modifier then follow in that fixed
                    // order.
                    if (p2.O) {
                        p2.l(constructor)
                    } else {
                        p2.d0()
                    }
                    u0.d_2.T(measurePolicy, f1.j_2.f, p2)
                    u0.d_2.T(localMap, f1.j_2.e, p2)
                    val setKeyHash = f1.j_2.g
                    if (p2.O || p2.G() != compositeKeyHash) {
                        A.e_2.u(compositeKeyHash, p2, compositeKeyHash, setKeyHash)
                    }
                    u0.d_2.T(materialized, f1.j_2.d, p2)
                    C2_2.b(null, 0L, 0.0f, 0L, 0, p2, 0, 31)
                    // The closing calls mirror the opening ones in reverse: p2.p(true) follows
                    // p2.U() and p2.p(false) follows p2.R.
                    p2.p(true)
                    p2.p(false)
                }

                items == null -> {
                    // Error icon and message in a centred column node.
                    p2.R(-187021566)
                    val columnModifier = androidx.compose.foundation.layout.c_2.g(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        160f,
                        0.0f,
                        2,
                    )
                    val horizontalAlignment = G0.b_2.X
                    // Uses G0.b_2.X as the horizontal alignment, while the box branch passes
                    // G0.b_2.O to b0.o_2.e.
                    val measurePolicy = b0.u_2.a(b0.k_2.e, horizontalAlignment, p2, 54)
                    val compositeKeyHash = p2.P
                    val localMap: f0_2 = p2.m()
                    val materialized = G0.a_2.c(columnModifier, p2)
                    val constructor = f1.j_2.b
                    p2.U()
                    if (p2.O) {
                        p2.l(constructor)
                    } else {
                        p2.d0()
                    }
                    u0.d_2.T(measurePolicy, f1.j_2.f, p2)
                    u0.d_2.T(localMap, f1.j_2.e, p2)
                    val setKeyHash = f1.j_2.g
                    if (p2.O || p2.G() != compositeKeyHash) {
                        A.e_2.u(compositeKeyHash, p2, compositeKeyHash, setKeyHash)
                    }
                    u0.d_2.T(materialized, f1.j_2.d, p2)
                    // The icon vector is built once and cached.
                    var errorIcon = C3_2.a
                    // C3_2.a is assigned only after builder.c() returns, so the cache holds either
                    // nothing or a finished vector.
                    if (errorIcon == null) {
                        val builder = T0.e_2("Filled.ErrorOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = S_2(N0.u_2.b)
                        val path = x0_2()
                        path.j(11.0f, 15.0f)
                        path.g(2.0f)
                        path.o(2.0f)
                        path.g(-2.0f)
                        path.a()
                        path.j(11.0f, 7.0f)
                        path.g(2.0f)
                        path.o(6.0f)
                        path.g(-2.0f)
                        path.a()
                        path.j(11.99f, 2.0f)
                        path.c(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.l(4.47f, 10.0f, 9.99f, 10.0f)
                        path.c(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                        path.k(17.52f, 2.0f, 11.99f, 2.0f)
                        path.a()
                        path.j(12.0f, 20.0f)
                        path.d(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                        path.l(3.58f, -8.0f, 8.0f, -8.0f)
                        path.l(8.0f, 3.58f, 8.0f, 8.0f)
                        path.l(-3.58f, 8.0f, -8.0f, 8.0f)
                        path.a()
                        T0.e_2.b(builder, path.a, 0, fill, 14336)
                        errorIcon = builder.c()
                        C3_2.a = errorIcon
                    }
                    val iconModifier = androidx.compose.foundation.layout.c_2.k(modifier, 48f)
                    val colorSchemeLocal: O0_2 = e0_2.a
                    // A null description leaves the icon unlabelled, with the message text below
                    // giving the meaning. Its tint takes the colour the message uses and passes it
                    // with 0.5f to N0.u_2.b.
                    Y0_2.a(
                        errorIcon,
                        null,
                        iconModifier,
                        N0.u_2.b((p2.k(colorSchemeLocal) as c0_2).s, 0.5f),
                        p2,
                        432,
                        0,
                    )
                    // The message string goes through NavHelpers.paddedLabel with modifier and 12f
                    // before being shown, in the colour read again from colorSchemeLocal.
                    X3_2.b(
                        NavHelpers.paddedLabel(modifier, 12f, p2, "Failed to load plugin data", p2),
                        null,
                        (p2.k(colorSchemeLocal) as c0_2).s,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        p2,
                        0,
                        0,
                        131066,
                    )
                    p2.p(true)
                    p2.p(false)
                }

                else -> {
                    p2.R(-187020641)
                    // items is non-null here because both earlier branches catch null, and a null
                    // icons map becomes empty so the grid always gets a map.
                    val icons: Map<String, String> = plugin.icons.orEmpty()
                    PluginCellGrid(
                        items,
                        icons,
                        selectedIds,
                        onItemClick,
                        p2,
                        584,
                    )
                    p2.p(false)
                }
            }
        }
    }
}
