package app.evbefen.ui3

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.evbefen.services.TrustMgr
import app.evbefen.ui.ActionLambda
import app.evbefen.viewmodels.FileItemsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One row of the trash list ([fileItemsScaffoldContent]): a swipe reveals restore (ActionLambda
 * case 6) and delete, which puts the item in [menuState]; a tap selects it.
 */
@Composable
internal fun TrashItem(
    item: Any?,
    selectionState: MutableState<Any?>,
    menuState: MutableState<Any?>,
    scope: CoroutineScope,
    viewModel: FileItemsViewModel,
    context: Context,
) {
    val trash = item as app.evbefen.viewmodels.TrashItem
    SwipeableTrashItem(
        trash,
        onRestore = { ActionLambda(scope, viewModel, context, trash, 6).invoke() },
        onDelete = { menuState.value = trash },
        onClick = { selectionState.value = trash },
    )
}

/**
 * Confirms a quarantined record ([TrustMgr.confirmQuarantined]) with the bytes the user saw.
 * confirmingState is set while it runs; a result other than DONE sets failedState and counts the
 * attempt.
 */
internal fun confirmChangedRecord(
    scope: CoroutineScope,
    confirmingState: MutableState<Boolean>,
    recordId: String,
    payload: ByteArray,
    failedState: MutableState<Boolean>,
    attempts: MutableIntState,
) {
    confirmingState.value = true
    scope.launch {
        val result = TrustMgr.confirmQuarantined(recordId, payload)
        confirmingState.value = false
        failedState.value = result != TrustMgr.ConfirmResult.DONE
        if (result != TrustMgr.ConfirmResult.DONE) attempts.intValue += 1
    }
}
