/*
 * Collects a flow obtained from u0.d_2.U over an r1_2 built from context, handing each item to a
 * G5.m_2 collector made from the captured objects. Z.j(host) runs in finally, so it follows normal
 * completion, failure and cancellation alike.
 */
package i0
import u0.*

import D2.r1_2

class VisibilityCollector : suspend (C5.w) -> Unit {
    private val host: d0_2
    private val context: u0.V_2<*>
    private val snapshotFlow: u1.A_2
    private val stateHolder: m0.h0_2
    private val callbacks: u1.l_2

    constructor(
        host: d0_2,
        context: u0.V_2<*>,
        snapshotFlow: u1.A_2,
        stateHolder: m0.h0_2,
        callbacks: u1.l_2
    ) {
        this.host = host
        this.context = context
        this.snapshotFlow = snapshotFlow
        this.stateHolder = stateHolder
        this.callbacks = callbacks
    }

    override suspend fun invoke(scope: C5.w) {
        try {
            val distinctFlow = u0.d_2.U(r1_2(context, 27))
            val sessionCollector = G5.m_2(host, snapshotFlow, stateHolder, callbacks, 2)
            distinctFlow.collect(sessionCollector)
        } finally {
            Z.j(host)
        }
    }
}
