package app.evbefen.recovery

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.evbefen.viewmodels.AccountViewModel
import app.evbefen.viewmodels.SaveTwoFAJob
import app.evbefen.viewmodels.ShareViewModel
import app.evbefen.viewmodels.TwoFAEditViewModel
import app.evbefen.viewmodels.WelcomeViewModel
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The app's own names ActionLambda's opcodes read, joined to the classes that do the same work.

/**
 * Opcode 3: the confirmation step of a two-dialog flow. The confirmation dialog ([first]) closes
 * and the dialog that follows it ([second]) opens.
 */
class ConfirmationFlagsTask(
    private val first: MutableState<Boolean>,
    private val second: MutableState<Boolean>,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        first.value = false
        second.value = true
    }
}

/** Opcode 7: the profile page's Safe ID, which its copy button puts on the clipboard. */
val AccountViewModel.code: String? get() = safeId

/** Opcode 8: the nickname save (SaveToastCoroutine), with the compiled form's completion. */
fun saveNicknameTask(viewModel: AccountViewModel, context: android.content.Context, completion: Any?) =
    app.evbefen.ui3.SaveToastCoroutine(viewModel, context)

/**
 * Opcode 9: saves the 2FA editor (SaveTwoFAJob on the IO dispatcher) and, once saved, leaves the
 * screen.
 */
class TwoFASaveAndBackTask(
    private val viewModel: TwoFAEditViewModel,
    private val navController: NavController,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val saved = withContext(Dispatchers.IO, SaveTwoFAJob(viewModel))
        if (saved) navController.popBackStack()
    }
}

/**
 * Opcode 21, the share request's guard: the view model is still active, [activeItem] is the
 * pending request's token, and [activeName] the recipient input.
 */
val ShareViewModel.isActive: Boolean get() = active
val ShareViewModel.activeItem: Any? get() = pendingToken
val ShareViewModel.activeName get() = input

/**
 * Opcode 22, the welcome ping's guard (WelcomeViewModel.createPingCall's shape, and LoadingFlagReset's
 * canProceed): the id of the latest request.
 */
val WelcomeViewModel.selectedId: UUID get() = requestId
