package app.evbefen.services

/**
 * The trust references of a row follow it when [LocalFileMgr.updateId] gives it a new id: [move]
 * moves them before the write and [revert] moves them back when the write fails.
 */
object TrustShadowReference {
    /** What [move] moved: the new id and the places in [TrustMgr] that held a reference. */
    class Moves(val to: String, val places: Set<String>)

    fun move(from: String, to: String): Moves = Moves(to, TrustMgr.moveRowRefs(from, to))

    fun revert(moves: Moves, from: String) {
        if (moves.places.isEmpty()) return
        TrustMgr.moveRowRefs(moves.to, from)
    }
}
