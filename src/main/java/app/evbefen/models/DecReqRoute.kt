/*
 * Routing outcome: nothing pending, review, or answer one matched request.
 */
package app.evbefen.models

sealed class DecReqRoute {
    object NothingPending : DecReqRoute()
    object Review : DecReqRoute()
    data class Answer(val req: DecReq) : DecReqRoute()
}
