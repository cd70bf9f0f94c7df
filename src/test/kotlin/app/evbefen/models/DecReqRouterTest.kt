/*
 * Builds one pending decryption request and passes notification intents to DecReqRouter.route with
 * a list of pending requests, checking which DecReqRoute comes back: Answer, Review or
 * NothingPending.
 */
package app.evbefen.models

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

/** Decryption requests from a notification: answer only the exact pending request, else review. */
class DecReqRouterTest {
    /**
     * The timestamp ends in 123 ms, so the ts + 1 case below stays inside the same second and can
     * only be told apart by the full millisecond value.
     */
    private val req = DecReq("r1", "password", "ap1", "Laptop", ByteArray(32), "f1", null, ByteArray(8), timestamp = Date(1_700_000_000_123))

    @Test
    fun denyAnswersOnlyTheRequestWithTheSameIdAndMillisecond() {
        val deny = DecReqNotifIntent(DecReqNotifAction.DENY, "12345678", "r1", req.timestamp.time)
        assertEquals(DecReqRoute.Answer(req), DecReqRouter.route(deny, listOf(req)))
        // A deny that is one millisecond off the request's own timestamp is not answered. It goes
        // to Review instead.
        assertEquals(DecReqRoute.Review, DecReqRouter.route(deny.copy(reqTs = req.timestamp.time + 1), listOf(req)))
        assertEquals(DecReqRoute.NothingPending, DecReqRouter.route(deny, emptyList()))
    }

    @Test
    fun openOrIncompleteIntentGoesToReview() {
        assertEquals(DecReqRoute.Review, DecReqRouter.route(DecReqNotifIntent(DecReqNotifAction.OPEN, "12345678", "r1", req.timestamp.time), listOf(req)))
        // This two-argument intent carries no request id or timestamp, so even a DENY cannot be
        // matched and is sent to Review.
        assertEquals(DecReqRoute.Review, DecReqRouter.route(DecReqNotifIntent(DecReqNotifAction.DENY, "12345678"), listOf(req)))
    }
}
