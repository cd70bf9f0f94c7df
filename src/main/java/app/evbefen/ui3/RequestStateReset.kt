package app.evbefen.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.evbefen.viewmodels.AccessState

/**
 * Runs on each change of the request's state (RequestDetailScreen): the new state starts with the
 * full return countdown (5 seconds) and with no failed link open.
 */
@Suppress("UNUSED_PARAMETER")
internal fun PluginRepository(state: MutableState<AccessState>, countdown: MutableIntState, linkFailed: MutableState<Boolean>) {
    countdown.intValue = 5
    linkFailed.value = false
}
