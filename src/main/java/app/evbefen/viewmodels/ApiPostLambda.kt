/*
 * Sends a POST to an endpoint through API.post and returns its Result, and passes a state holder's
 * current state to a suspending block.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import state.StateHolder

private suspend fun ApiPostLambda(endpoint: String, body: Map<String, Any?>): Result<Any?> {
    return API.post(endpoint, body)
}

private suspend fun ApiPostLambdaState(holder: StateHolder, block: suspend (Any?) -> Unit) {
    block(holder.state)
}
