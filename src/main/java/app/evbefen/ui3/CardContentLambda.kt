/*
 * Draws the account's Safe ID card, choosing between two layouts by `$kind`. The kind-1 instance
 * draws a "Safe ID" section title, then a _CardContainer whose content is a new CardContentLambda
 * of kind 0 with the same state, callbacks and context. The kind-0 instance lays out a full-width
 * row that builds an AccountActionLambda of kind 5. The row shows the safe ID text followed by an
 * icon, using the same node setup sequence on the composer as the other rows.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui3
import u0.*

import G0.j
import o1.a
import g1.a
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.evbefen.viewmodels.AccountViewModel
import app.evbefen.ui2.AccountActionLambda
import r0.X3_2
import r0.e4_2
import r0.f4_2
import t3.q3_2
import r0.a
import r0.j

/** Kind 0 draws the clickable "Safe ID" row, any other kind draws the titled card around it. */
class CardContentLambda(
    val `$state`: AccountViewModel,
    val `$callbacks`: g1.j0_2,
    val `$context`: Context,
    val `$kind`: Int
) : (Any, u0.o_2, Int) -> Unit {
    override fun invoke(scope: Any, composer: u0.o_2, changed: Int) {
        if (`$kind` == 0) {
            // 81 masks bits 0, 4 and 6. Drawing is skipped only when bit 4 alone is set among them
            // and composer.x() returns true.
            if ((changed and 81) != 16 || !composer.x()) {
                val modifier = G0.m_2.a
                val state = `$state`
                val rowModifier = androidx.compose.foundation.layout.b_2.i(
                    androidx.compose.foundation.a_2.d(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false, null,
                        AccountActionLambda(state, `$callbacks`, `$context`, 5), 7
                    ), 16f
                )
                val verticalAlignment = G0.b_2.U
                val measurePolicy = b0.k0_2.b(b0.k_2.a, verticalAlignment, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = G0.a_2.c(rowModifier, composer)
                val constructor = f1.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.d0()
                }
                u0.d_2.T(measurePolicy, f1.j_2.f, composer)
                u0.d_2.T(localMap, f1.j_2.e, composer)
                val setCompositeKeyHash = f1.j_2.g
                // The key hash setter runs for a new node, or when the stored value differs from
                // compositeKeyHash.
                if (composer.O || composer.G() != compositeKeyHash) {
                    A.e_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                u0.d_2.T(materialized, f1.j_2.d, composer)
                // A null safeId is shown as "-".
                val b1 = state.safeId ?: "-"
                val h = o1.H_2.a((composer.k(f4_2.a) as e4_2).j, 0L, 0L, null, null, t1.r_2.c, 0L, 0L, null, 16777183)
                // The weight is the literal 1.0, so this always passes. A value of zero or below
                // would throw.
                require(1.0f > 0.0) { app.layout.G_2.h("invalid weight ", 1.0f, "; must be greater than zero") }
                // The ID text takes weight 1.0 with fill, so the icon added next sits after the
                // remaining width.
                X3_2.b(b1, LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, h, composer, 0, 0, 65532)
                val f = q3_2.a()
                val a1 = (composer.k(r0.e0_2.a) as r0.c0_2).a
                r0.Y0_2.a(f, null, androidx.compose.foundation.layout.c_2.k(modifier, 20f), a1, composer, 432, 0)
                composer.p(true)
            } else {
                composer.K()
            }
        } else {
            if ((changed and 81) != 16 || !composer.x()) {
                SectionTitle("Safe ID", composer, 6)
                // The kind-0 content gets its own key, -1117597031, and the same state, callbacks
                // and context as this instance.
                _CardContainer(C0.b_2.b(-1117597031, CardContentLambda(`$state`, `$callbacks`, `$context`, 0), composer), composer, 6)
            } else {
                composer.K()
            }
        }
    }
}
