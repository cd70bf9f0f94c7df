/*
 * Rejects one pending share through ShareMgr, then sets the state to z_2.a applied to the current
 * set and that share's id.
 */
package app.evbefen.share

import androidx.compose.runtime.MutableState
import app.evbefen.models.SharePending
import app.evbefen.services.ShareMgr
import h5.m_2
import h5.z_2

public suspend fun RejectSharesCoroutine(pending: SharePending, sharesState: MutableState<Set<String?>?>) {
    ShareMgr.rejectShares(
        m_2.e(pending.id)
    )
    sharesState.value = z_2.a(sharesState.value as Set<String?>, pending.id)
}
