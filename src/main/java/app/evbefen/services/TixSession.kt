/*
 * Holds one observable snapshot of safe id, environment and login UUID. account builds a
 * TixAccount from it only when SecureStoreGate reports ready and both ids are set. environment and
 * publish loop, rereading the snapshot on each pass, until the holder's h call returns true. They
 * draw a fresh login UUID whenever the value changes.
 */
package app.evbefen.services

import F5.D_2
import F5.I_2
import F5.U_2
import F5.W_2

import java.util.UUID
import F5.*

/** Process-scoped TIX identity snapshot; each change of safe or environment issues a new login UUID. */
object TixSession {
    data class Snapshot(val safeId: String?, val env: String?, val login: UUID)
    private val state = I_2.b(Snapshot(null, null, UUID.randomUUID()))
    val generation: U_2<Snapshot> = D_2(state)

    fun account(): TixAccount? {
        val value = (state as W_2).getValue() as Snapshot
        if (!SecureStoreGate.isReady()) return null
        val safeId = value.safeId ?: return null
        val env = value.env ?: return null
        return TixAccount(safeId, env, value.login)
    }

    fun environment(debug: Boolean) {
        while (true) {
            val holder = state as W_2
            val previous = holder.getValue() as Snapshot
            val env = if (debug) "dev" else "prod"
            // Same environment keeps the snapshot unchanged; e.g. switching from prod to dev
            // replaces env and draws a new login.
            val next = if (previous.env == env) previous else previous.copy(env = env, login = UUID.randomUUID())
            if (holder.h(previous, next)) return
        }
    }

    fun publish(safeId: String?, safeChanged: Boolean) {
        while (true) {
            val holder = state as W_2
            val previous = holder.getValue() as Snapshot
            // safeChanged forces a new login even when the id is equal; otherwise only a differing
            // id does.
            val next = if (!safeChanged && previous.safeId == safeId) previous else previous.copy(
                safeId = safeId,
                login = UUID.randomUUID()
            )
            if (holder.h(previous, next)) return
        }
    }
    // Always issues a new login, even if the safe id was already null.
    fun retire() = publish(null, true)
}
