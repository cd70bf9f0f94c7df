package app.evbefen.ui

import androidx.compose.runtime.MutableState
import app.evbefen.viewmodels.FileItemsViewModel
import app.evbefen.viewmodels.emptyTrash
import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import url.StringResources
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.navigation.NavController
import app.evbefen.ui3.ResultNavCoroutine
import app.evbefen.viewmodels.TicketViewModel

/** The open flag of a dropdown. */
object DropdownState {
    fun isOpen(state: MutableState<Boolean>): Boolean = state.value
}

/** Puts the alpha back to fully opaque at once (the counterpart of [AnimateAlphaSuspendLambda]). */
class AnimateAlphaResetLambda(val alphaAnimatable: Animatable<Float, AnimationVector1D>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        alphaAnimatable.snapTo(1.0f)
    }
}

/** Empties the trash of [viewModel]; when it was emptied, a toast says so in [context]. */
class TrashListPanel(private val viewModel: FileItemsViewModel, private val context: Context, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.emptyTrash()) {
            Toast.makeText(context, StringResources.get(context, "Trash emptied"), Toast.LENGTH_SHORT).show()
        }
    }
}

/** Loads the detail of ticket [ticketId] into [viewModel]. */
class LoadDetail(private val viewModel: TicketViewModel, private val ticketId: String, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadDetail(ticketId)
    }
}

/** Submits the new ticket of [viewModel] and, when it was sent, leaves the screen ([ResultNavCoroutine]). */
class LoadList(private val viewModel: TicketViewModel, private val navController: NavController, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ResultNavCoroutine(viewModel, navController)()
    }
}

/** Hides a bottom sheet (animated); the caller closes it once the hide job completes. */
@OptIn(ExperimentalMaterial3Api::class)
class HideSheetTask(private val sheetState: SheetState, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}

/** What closes a sheet after its hide animation. */
typealias SheetCloseHandler = () -> Unit
