package app.evbefen.ui.actions

import android.content.Context
import androidx.compose.runtime.MutableState
import app.evbefen.services.UpdateInfo
import app.evbefen.ui3.CheckUpdateAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The update card's tap: runs CheckUpdateAction in [scope], which stores the check's result in
 * [updateInfo] and then sets [updateChecked].
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun ClickAction(
    @Suppress("UNUSED_PARAMETER") context: Context,
    scope: Any?,
    updateInfo: MutableState<*>,
    updateChecked: MutableState<*>,
): () -> Unit = {
    (scope as CoroutineScope).launch {
        CheckUpdateAction(updateInfo as MutableState<UpdateInfo?>, updateChecked as MutableState<Boolean>)(this)
    }
}
