@file:Suppress("UNCHECKED_CAST")

package app.evbefen.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.models.SharePending
import app.evbefen.share.ShareClickAction
import app.evbefen.ui6.PendingShareDialogs
import kotlinx.coroutines.CoroutineScope

// Pieces of the pending-shares sheet and the backup page that compiled content calls.

private fun Composer.bridge(content: @Composable () -> Unit) = (content as Function2<Composer, Int, Unit>)(this, 0)

/**
 * The pending-shares sheet's list (kind 1): one card per pending share, keyed by its id; a share
 * whose id is in the processing set has its buttons off. Accept, reject and block run
 * [ShareClickAction] 0, 1 and 2 in [scope].
 */
class PendingSharesContent(
    private val shares: MutableState<*>,
    private val processing: MutableState<*>,
    private val scope: CoroutineScope,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        check(kind == 1) { "PendingSharesContent has no body $kind" }
        val list = shares.value as List<SharePending>
        val busy = processing as MutableState<Set<String>>
        (p1 as LazyListScope).items(list, key = { it.id }) { share ->
            PendingShareDialogs.showPendingShare(
                share,
                busy.value.contains(share.id),
                ShareClickAction(share, scope, busy, 0),
                ShareClickAction(share, scope, busy, 1),
                ShareClickAction(share, scope, busy, 2),
            )
        }
        return Unit
    }
}

/**
 * The backup page's card around compiled content (styled as BackupScreen.kt's Card: full width,
 * rounded 12, surface variant at half alpha, flat); BackupCard and Container take the same card
 * body (a composable slot).
 */
object BackupScreen {
    @JvmStatic
    fun BackupCard(content: Any?, composer: Composer, changed: Int) = composer.bridge {
        androidx.compose.material3.Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            u0.fn<(Any?, Composer, Int) -> Unit>(content)(this, androidx.compose.runtime.currentComposer, 0)
        }
    }

    @JvmStatic
    fun Container(content: Any?, composer: Composer, changed: Int) = BackupCard(content, composer, changed)
}
