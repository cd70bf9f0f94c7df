package app.evbefen.sharing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.evbefen.models.BlockedUser
import app.evbefen.ui.PswdDetailLambda
import kotlinx.coroutines.CoroutineScope

/**
 * A blocked user's row (icon, name, Safe ID, unblock button): [PswdDetailLambda] body 2, with the
 * ids being unblocked in [pendingIds] and the user state in [userState] (both MutableStates).
 */
@Composable
fun BlockedRowLambda(user: BlockedUser, pendingIds: Any, scope: CoroutineScope, userState: Any) {
    PswdDetailLambda(user, pendingIds, scope, userState, 2).invoke(null, currentComposer, 0)
}
