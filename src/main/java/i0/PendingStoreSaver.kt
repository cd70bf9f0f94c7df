/*
 * Replaces the pending a0.m_2 held in value: a previous one is first wrapped in a0.l_2, sent to
 * store.b and cleared, then a new a0.m_2 built from timeoutMillis is sent and stored. With a null
 * store only value changes.
 */
package i0
import u0.*

import a0.k_2
import a0.b

class PendingStoreSaver : suspend (C5.w) -> Unit {
    private val value: u0.V_2<*>
    private val timeoutMillis: Long
    private val store: k_2?

    constructor(
        value: u0.V_2<*>,
        timeoutMillis: Long,
        store: k_2?
    ) {
        this.value = value
        this.timeoutMillis = timeoutMillis
        this.store = store
    }

    override suspend fun invoke(scope: C5.w) {
        val pendingPk = this.value.value as a0.m_2?
        if (pendingPk != null) {
            val restoreDecision = a0.l_2(pendingPk)
            this.store?.b(restoreDecision)
            this.value.value = null
        }
        val wrapped = a0.m_2(this.timeoutMillis)
        this.store?.b(wrapped)
        this.value.value = wrapped
    }
}
