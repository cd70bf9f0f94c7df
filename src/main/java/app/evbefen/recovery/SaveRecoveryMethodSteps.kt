package app.evbefen.recovery

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

/**
 * The launch block of the recovery-method save (saveRecoveryMethod) as a tap builds it: the guard
 * from RecoverySvc.verifGuard, the method's name, and the page's message and saving states. The
 * last argument is the compiled lambda's continuation slot, always null here.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun SaveRecoveryMethodCoroutine(
    canSave: () -> Boolean,
    methodName: String,
    context: Context,
    navController: NavController,
    messageState: MutableState<*>,
    savingState: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
): suspend CoroutineScope.() -> Unit = {
    saveRecoveryMethod(
        canSave, methodName, context, navController,
        messageState as MutableState<String?>, savingState as MutableState<Boolean>,
    )
}
