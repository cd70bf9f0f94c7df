package app.evbefen.services

import org.junit.Assert.assertNotNull
import org.junit.Test

/** The sealed trust state that TrustMgr writes and reads back. */
class TrustStateTest {
    @Test
    fun aSealedCopyDecodes() {
        val state = TrustState("u1", "prod", 1L, ownedVerifiedIds = HashSet((1..24).map { "file-$it" }))
        assertNotNull(TrustState.decode(state.deepCopy().sealedJson()))
    }
}
