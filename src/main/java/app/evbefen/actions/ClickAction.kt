package app.evbefen.actions

import android.content.Context
import androidx.compose.runtime.MutableState
import app.evbefen.services.UpdateInfo
import app.evbefen.ui3.CheckUpdateAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A card's click (UpdateCardContent: the update check; the nickname editor's save). */
typealias ClickAction = () -> Unit

/**
 * The update card's click: checks for updates in [scope] ([CheckUpdateAction]), storing the
 * result in [resultState] and then setting [checkedState]. [context] is the card's context.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ClickAction(context: Context, scope: CoroutineScope, resultState: MutableState<*>, checkedState: MutableState<*>): ClickAction = {
    scope.launch {
        CheckUpdateAction(resultState as MutableState<UpdateInfo?>, checkedState as MutableState<Boolean>)(this)
    }
}
