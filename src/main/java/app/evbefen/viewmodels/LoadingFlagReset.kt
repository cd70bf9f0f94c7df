/*
 * Runs the alias ping only if canProceed allows, then clears the in-flight flag if this request is
 * still current.
 */
package app.evbefen.viewmodels

import app.evbefen.recovery.ActionLambda
import java.util.UUID

private suspend fun loadingFlagReset(
    canProceed: ActionLambda,
    viewModel: WelcomeViewModel,
    deviceId: String,
    newName: String,
    requestId: UUID,
) {
    // The finally block also runs when the ping throws or the coroutine is cancelled.
    try {
        if (canProceed()) {
            pingSafeIdAlias(viewModel, deviceId, newName)
        }
    } finally {
        // Only the latest request clears the in-flight flag
        if (viewModel.requestId == requestId) viewModel._pingInFlight.value = false
    }
}
