package app.evbefen.models

object DecReqRouter {
    /**
     * Maps a notification intent and the current pending-list snapshot to a routing decision.
     * Stateless: same inputs always produce the same output.
     */
    fun route(intent: DecReqNotifIntent, pending: List<DecReq>): DecReqRoute {
        if (pending.isEmpty()) return DecReqRoute.NothingPending

        // Only a non-OPEN action naming safe, request and timestamp answers directly; anything
        // else goes to Review.
        if (intent.action != DecReqNotifAction.OPEN
            && !intent.safeId.isNullOrEmpty()
            && !intent.reqId.isNullOrEmpty()
            && intent.reqTs >= 0
        ) {
            val match = pending.firstOrNull {
                // The timestamp must match in milliseconds too, so a newer request with the same
                // id is not answered.
                it.id == intent.reqId && it.timestamp.time == intent.reqTs
            }
            if (match != null) return DecReqRoute.Answer(match)
            return DecReqRoute.Review
        }

        return DecReqRoute.Review
    }
}
