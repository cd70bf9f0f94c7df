package viewmodel

import app.evbefen.viewmodels.SafeIdLoadJob
import app.evbefen.viewmodels.SharePickerViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The Safe ID picker's load of the available IDs ([SafeIdLoadJob]), as NicknameSaveCoroutine
 * launches it in the view model's scope.
 */
internal fun AliasLoadJob(vm: SharePickerViewModel): suspend CoroutineScope.() -> Unit = { SafeIdLoadJob(vm)() }
